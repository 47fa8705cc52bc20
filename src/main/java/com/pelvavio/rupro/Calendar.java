package com.pelvavio.rupro;

import static com.pelvavio.rupro.Sdk_39_Main.*;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

  public class Calendar
  {
    
    
    static void Show_Calendar_sdk(View v)
    {
        // Only runs while 734 is true. Picking a day clears it until the close animation ends.
        if ((Boolean) Var_Object.get(734) == true)   
        {
          
          ArrayList list40 = (ArrayList) v.getTag(); 
          
          
          // The opening view is stored for focus and for Calendar_Day_Select. It is later used as
          // an EditText whose tag list reaches index 17.
          Var_Object.set(723,v);       
          Close_Form(90000,null);           
          
          
          // Grows from 0.3 scale and 0.4 alpha to full over 300 ms.
          ObjectAnimator ANIM_X = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_X,   0.3f, 1.0f);ANIM_X.setDuration(300);ANIM_X.start();   
          ObjectAnimator ANIM_Y = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_Y,  0.3f, 1.0f);ANIM_Y.setDuration(300);ANIM_Y.start();          
          ObjectAnimator ANIM_A= ObjectAnimator.ofFloat(Object("990000-0"), View.ALPHA,  0.4f, 1.0f);ANIM_A.setDuration(300);ANIM_A.start();
          
          
          
          Object("990000-0").setVisibility(View.VISIBLE); 
          
          Var_Object.set(734,true);   
          
          
          // The name "3& " means code 3 with a blank date, so the grid is built for today.
          Var_Object.set(69, new Thread(Calendar_Potok)); 
          
          
          int s=(Integer) ((ArrayList) v.getTag()).get(5);
        
          ((Thread) Var_Object.get(69)).setName("3"+ "&" + " ");
          ((Thread)Var_Object.get(69)).start(); 
          
        }             
    } 
    
    
    
        
    
    static void Init_Calendar_sdk()
    {      
      // Same as opening: a fresh thread named "3& " builds today's grid.
      Var_Object.set(69, new Thread(Calendar_Potok)); 
      ((Thread) Var_Object.get(69)).setName("3"+ "&" + " ");
      ((Thread)Var_Object.get(69)).start(); 
    }
    
    
    
    
     /**
      * Tag(1) is the level: 0 days, 1 months, 2 years, 3 decades. Going up stops at 3.
      */
     static void Click_990170(View v,int s)
    {
      if ((Integer) ((ArrayList) v.getTag()).get(1)<3)
      {
        // For s=990170 the ids are 990150 and 990140 at level 0, then 990140 and 990130, then
        // 990130 and 990120. The current grid fades out and the next scales down from 2.
        Animator_Object(0,Object(Integer.toString(s-20-((Integer) ((ArrayList) v.getTag()).get(1)*10))+"-0"),400, 1.0f, 0.0f, null);
        Animator_Object(0,Object(Integer.toString(s-30-((Integer) ((ArrayList) v.getTag()).get(1)*10))+"-0"),400, 2.0f, 1.0f, null);
        
        
        ((ArrayList) v.getTag()).set(1, (Integer) ((ArrayList) v.getTag()).get(1)+1);
        ((ArrayList) Object("993000-0").getTag()).set(1, (Integer) ((ArrayList) v.getTag()).get(1));
        
        
        // Posts code 2 with the new level, for example "2&990180-0&1", so the title shows only the
        // year.
        new Runnable_Potok_Calendar("2"+ "&" + "990180-0"+ "&" + Integer.toString((Integer)((ArrayList) v.getTag()).get(1))).Thread_Potok();
        
      }
      
    }
    
    
    
         
    /**
     * Returns to the day level when another level is shown, then rebuilds for today.
     */
    static void Click_990190(View v,int s)
    {     
      if ((Integer) ((ArrayList) Object("993000-0").getTag()).get(1)!=0)   
      {
        
        Animator_Object(5, Object("990150-0"),400, 0.0f, 1.0f, null);
        
        
        ((ArrayList) Object("990170-0").getTag()).set(1, 0); 
        ((ArrayList) Object("993000-0").getTag()).set(1, 0); 
        
      }
          
      Var_Object.set(69, new Thread(Calendar_Potok)); 
      ((Thread) Var_Object.get(69)).setName("3"+ "&" + " ");
      ((Thread)Var_Object.get(69)).start(); 
      
      
    }
    
      
    public static Runnable Calendar_Potok = new Runnable()
      {
        @Override
        public void run()
        {
          
          ArrayList list40 = new ArrayList<>();
          
           try
          {
           
           
           Thread.sleep(100);
           
           
         
          // Parameters come from the name of the thread held in slot 69 at this moment, in the
          // form code&date&delay. Only code 3 is handled. The name must be set before start.
          String[] mass40 = ((Thread) Var_Object.get(69)).getName().toString().split("\\&");
          
          // An optional third part is an extra delay in milliseconds, for example "3&7-3-2024&200"
          // waits another 200 ms.
          if (mass40.length == 3)
          {
            Thread.sleep(Integer.parseInt((mass40[2])));            
          }
          
          switch (Integer.parseInt((mass40[0])))
          {
            case 3:
              {
                
                // Day taps are ignored while 470 is false. It turns true again at the end, or in the
                // catch if anything in between throws.
                Var_Object.set(470, false);
              
              
                String dataNow="";
                long times1 = System.currentTimeMillis();                
                Date date = new Date(times1);               
                String[] simbols = new SimpleDateFormat("dd-MM-yyyy").format(date).split("\\-");               
                SimpleDateFormat sdf= new SimpleDateFormat("d MMMM yyyy");               
                dataNow=sdf.format(date);  
              
                ViewGroup newValue_ViewGroup=(ViewGroup)Object("990400-0");                 
              
              
                int k;
              
                if ((Integer)Var_Object.get(890)==2) 
                {
                  k=683;
                } 
                else     
                {
                  k=682;  
                }
              
                // List 36 alternates keys and values, so the data for a key sits right after it.
                // If the key is absent, indexOf gives -1 and element 0 is read.
                int mas05=((ArrayList) Var_Object.get(36)).indexOf((String)Var_Object.get(k)+(String)Var_Object.get(649));              
                int mas07=mas05+1;    
              
                ArrayList mas00=(ArrayList) ((ArrayList) Var_Object.get(36)).get(mas07);                 
              
              
                String[] mass20;
                String note;
                String dataSelect;
              
                // A real date such as "7-3-2024" is at least 8 characters long. The blank " " used
                // by the show and reset paths is shorter, so it falls back to today.
                if (mass40[1].length()>6)
                {
                  note=mass40[1];               
                  mass20=mass40[1].split("\\-");  
              
                  // The date is d-M-yyyy from the thread name. SimpleDateFormat parses "7-3-2024"
                  // even though the pattern is dd-MM-yyyy. On a parse failure the catch below ends
                  // the whole rebuild.
                  SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                  Date myDate = format.parse(mass40[1]);
                 
                  SimpleDateFormat timeFormat = new SimpleDateFormat("dd.MM.yyyy");
                  dataSelect = timeFormat.format(myDate);
                  mass40[1]=" ";
                  
                  
                  ((ArrayList) Object("990180-0").getTag()).set(5, 0);
                }
                else
                {                                                   
                  long times = System.currentTimeMillis();              
                  Date dates = new Date(times);               
                  note=new SimpleDateFormat("dd-MM-yyyy").format(dates);                
                  mass20=note.split("\\-");
              
                  SimpleDateFormat timeFormat = new SimpleDateFormat("dd.MM.yyyy");
                  dataSelect = timeFormat.format(dates);
                  
                  ((ArrayList) Object("990180-0").getTag()).set(5, 0);
                }
              
                // months of the selected year
                mas00=(ArrayList) mas00.get(mas00.indexOf(mass20[2].trim())+1);
              
                // previous month
                list40=(ArrayList) (Integer.parseInt(mass20[1])-2<0?mas00.get(11):mas00.get(Integer.parseInt(mass20[1])-2));  
              
                // selected month: day count at index 2, first weekday name at index 1
                ArrayList mas25=(ArrayList) mas00.get(Integer.parseInt(mass20[1])-1);   
                int mas09=(Integer) mas25.get(2);                                                       
                              
                // Maps the weekday name of the selected month's first day to 1..7 by matching
                // dictionary entries 43..49. Each later match overwrites an earlier one, so if the
                // name contains several entries the highest wins. If none match, temp5 stays -1.
                int temp5=((String) mas25.get(1)).toUpperCase().contains(Load_Dic_Name(43,(Integer)Var_Object.get(890)).toUpperCase())==true?1:-1;
                temp5=((String) mas25.get(1)).toUpperCase().contains(Load_Dic_Name(44,(Integer)Var_Object.get(890)).toUpperCase())==true?2:temp5;
                temp5=((String) mas25.get(1)).toUpperCase().contains(Load_Dic_Name(45,(Integer)Var_Object.get(890)).toUpperCase())==true?3:temp5;
                temp5=((String) mas25.get(1)).toUpperCase().contains(Load_Dic_Name(46,(Integer)Var_Object.get(890)).toUpperCase())==true?4:temp5;
                temp5=((String) mas25.get(1)).toUpperCase().contains(Load_Dic_Name(47,(Integer)Var_Object.get(890)).toUpperCase())==true?5:temp5;
                temp5=((String) mas25.get(1)).toUpperCase().contains(Load_Dic_Name(48,(Integer)Var_Object.get(890)).toUpperCase())==true?6:temp5;
                temp5=((String) mas25.get(1)).toUpperCase().contains(Load_Dic_Name(49,(Integer)Var_Object.get(890)).toUpperCase())==true?7:temp5;
              
                // Turns the weekday number into the count of leading cells taken by the previous
                // month. For example, a first day matching entry 45 gives 3, so two leading cells.
                // If nothing matched, the result is -2.
                temp5=temp5-1;
                // The previous month's day count minus the leading cells. Each leading cell adds
                // one before printing, so those cells show the last days of the previous month.
                // For example, 31 days and 2 leading cells give 29, and the cells show 30 and 31.
                // For January the previous month is read from index 11 of the same year's list.
                int mas08=(Integer) list40.get(2)-temp5;
              
                Message msg10=new Message();
                list40=new ArrayList<>();
                list40.add("990196-0");//(0)
                list40.add(Load_Dic_Name(42,(Integer)Var_Object.get(890)));//(1)
                msg10.obj=list40;            
                msg10.arg1=7;   
                myHandle_Calendar.sendMessage(msg10);  
              
                Message msg9=new Message();
                list40=new ArrayList<>();
                list40.add(Object("990190-0"));//(0)
                list40.add(dataNow);//(1)
                list40.add("#3e6d68");//(2)
                list40.add(note);//(3)
                list40.add("990195-0");//(4)
                list40.add(dataSelect);//(5)
                msg9.obj=list40;            
                msg9.arg1=1;   
                myHandle_Calendar.sendMessage(msg9);             
              
                // Fades every day cell out before new numbers are written.
                for (int jj=0;jj<newValue_ViewGroup.getChildCount();jj++)
                {               
                  Message msg=new Message();
                  list40=new ArrayList<>();
                  list40.add(newValue_ViewGroup.getChildAt(jj));//(0)
                  msg.obj=list40;            
                  msg.arg1=2;   
                  myHandle_Calendar.sendMessage(msg); 
                }
              
                // Both date branches above store Integer 0 in tag(5), so the title is rewritten
                // here.
                Object title5=((ArrayList) Object("990180-0").getTag()).get(5);
                if (title5.getClass().toString().compareTo("class java.lang.String")==0)
                {
                  ((ArrayList) Object("990180-0").getTag()).set(5, mass20[1]);
                }
              
                int titleYear=0;
              
                if (title5.getClass().toString().compareTo("class java.lang.Integer")==0) 
                {
                  ((ArrayList) Object("990180-0").getTag()).set(5, mass20[1]);
                  titleYear=1;
                }
              
                if (titleYear==1)
                {
                  Message msg12=new Message();
                  ArrayList listString=new ArrayList();
                  listString.add("990180-0");//0
                  // Month names sit in dictionary entries 50..61, for example March (3) uses entry
                  // 52, followed by the year.
                  listString.add(Load_Dic_Name(Integer.parseInt(mass20[1])+50-1,(Integer)Var_Object.get(890))+" "+mass20[2]);//1                
                  listString.add("#3e6d68");//2
                  msg12.obj=(ArrayList) listString;            
                  msg12.arg1=3;              
                  myHandle_Calendar.sendMessage(msg12);                                                                 
                }            
                
                // Waits for the 200 ms fade-out before new numbers are sent.
                Thread.sleep(200);
                
                
                int d=0;
                int ff=0;
                int t1=0;
                AbsoluteLayout.LayoutParams selParams=null;
                
                
                // tag(1) of a day cell: 0 previous month, 1 next month, 2 selected month
                for (int jj=0;jj<newValue_ViewGroup.getChildCount();jj++)
                {               
                  // Cells from temp5 on hold the selected month's days until mas09 are used up.
                  // Cells before them are the previous month (d still 0), and cells after are the
                  // next month, counted from 1.
                  if ((jj>=temp5) & (d<mas09)) 
                  {
                    d+=1;
                    
                    
                      Message msg12=new Message();
                      list40=new ArrayList<>();
                      list40.add(newValue_ViewGroup.getChildAt(jj));//0
                      ((ArrayList) newValue_ViewGroup.getChildAt(jj).getTag()).set(1, 2);
                      list40.add(Integer.toString(d));//1
                      // The selected day's cell position is kept to place the marker later. ff
                      // picks which marker view is sent with it.
                      if (Integer.parseInt(mass20[0])!=d) 
                      {
                        list40.add("#000000");//2
                      }
                      else
                      {
                        selParams=(AbsoluteLayout.LayoutParams) newValue_ViewGroup.getChildAt(jj).getLayoutParams();                   
                        if (dataSelect.contains(dataNow)) ff=1;
                        list40.add("#000000");//2
                      }                
                      msg12.obj=(ArrayList) list40;            
                      msg12.arg1=4;
                      myHandle_Calendar.sendMessage(msg12);   
                    
                  }
                  else
                  {
                    Message msg12=new Message();
                    list40=new ArrayList<>();
                    list40.add(newValue_ViewGroup.getChildAt(jj));//0
                    
                    
                    if (d==0) 
                    {                    
                     ((ArrayList) newValue_ViewGroup.getChildAt(jj).getTag()).set(1, 0);
                     mas08+=1;
                     list40.add(Integer.toString(mas08));//1
                    }
                    else
                    {                    
                     ((ArrayList) newValue_ViewGroup.getChildAt(jj).getTag()).set(1, 1);
                     t1+=1;
                     list40.add(Integer.toString(t1));//1                 
                    } 
                    
                    list40.add("#c1c1c1");//2
                    msg12.obj=(ArrayList) list40;            
                    msg12.arg1=4;
                    myHandle_Calendar.sendMessage(msg12);                 
                  }                  
                }
                
                
                Message msg13=new Message();
                list40=new ArrayList<>();
                if (ff==1)
                {            
                  list40.add(Object("990380-0"));//(0) 
                }        
                else          
                {            
                  list40.add(Object("990360-0"));//(0) 
                }                            
                list40.add(selParams);           
                list40.add(Object("990360-0").getLayoutParams());           
                list40.add(Object("990380-0").getLayoutParams());           
                list40.add(Object("990340-0").getLayoutParams());           
                msg13.obj=(ArrayList) list40;            
                msg13.arg1=5;
                myHandle_Calendar.sendMessage(msg13);
                
                
                Message msg14=new Message();
                list40=new ArrayList<>();
                list40.add(Object("990320-0"));//(0)
                // Child n of the month grid is month n, since child 0 is not a cell.
                list40.add(((ViewGroup)Object("990140-0")).getChildAt(Integer.parseInt(mass20[1])).getLayoutParams());//(1)          
                msg14.obj=(ArrayList) list40;            
                msg14.arg1=5;
                myHandle_Calendar.sendMessage(msg14);
                
                // The decade prefix of the year, for example "2024" gives "202". It needs a year
                // of at least three characters.
                String inf=mass20[2].substring(0,3);
              
                ViewGroup newValue_ViewGroup2=(ViewGroup)Object("990130-0");
              
                // Children 1..10 of the year grid get the ten years of the decade. Child 0 is not
                // a cell.
                for (int jj=0;jj<10;jj++)
                {                 
                  Message msg15=new Message();
                  list40=new ArrayList<>();
                  list40.add(newValue_ViewGroup2.getChildAt(jj+1));//0
                  list40.add(inf+Integer.toString(jj));//1
                  msg15.obj=(ArrayList) list40;            
                  msg15.arg1=6;
                  myHandle_Calendar.sendMessage(msg15);
                }
              
                Message msg16=new Message();
                list40=new ArrayList<>();
                list40.add(Object("991420-0"));//(0)
                // The year marker goes to the cell of the selected year: child n+1 holds the year ending in n.
                list40.add(((ViewGroup)Object("990130-0")).getChildAt(Integer.parseInt(mass20[2].substring(3))+1).getLayoutParams());//(1)          
                msg16.obj=(ArrayList) list40;            
                msg16.arg1=5;
                myHandle_Calendar.sendMessage(msg16); 
                
                
                Message msg070=new Message();
                list40=new ArrayList<>();    
                list40.add(Object("991440-0"));//(0)
                
                
                ViewGroup newValue_ViewGroup3=(ViewGroup)Object("990120-0");
                  
                for (int jj=1;jj<newValue_ViewGroup3.getChildCount();jj++)
                {                 
                  if (((TextView)newValue_ViewGroup3.getChildAt(jj)).getText().toString().contains(inf)==true)
                  {
                    list40.add(newValue_ViewGroup3.getChildAt(jj).getLayoutParams());
                  }                
                }                   
                
                
                msg070.obj=(ArrayList) list40;            
                msg070.arg1=5;
                myHandle_Calendar.sendMessage(msg070); 
                
                
                Message msg17=new Message();    
                msg17.arg1=10;          
                
                if ((mass40[1].length()>6)&( mass40.length<3))
                {
                  Thread.sleep(600);  
                  myHandle_Calendar.sendMessage(msg17);
                }
                
                Thread.sleep(200);
                
                // Day taps are accepted again only after all cell updates have been posted.
                Var_Object.set(470, true);
              
                break;  
              }               
            
            
         }
        }
        catch (Throwable e){Var_Object.set(470, true);} 
        }
      };
    
    
    
    // Hides a text view, then shows it again with new content
    public static Runnable Animator_Potok = new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            // Reads the name of the last thread in list 780, in the form code&viewId&text with an
            // optional fourth hint part. Code 1 sets text, code 2 rewrites the title by level.
            ArrayList threads=(ArrayList) Var_Object.get(780);
            String[] mass40 = ((Thread) threads.get(threads.size()-1)).getName().toString().split("\\&");
            
            // Setting 734 again here lets Show_Calendar_sdk open the calendar after any animated
            // step.
            Var_Object.set(734, true);
            
            switch (Integer.parseInt(mass40[0]))
            {
              case 1:
              {
                Message msg1=new Message();
                ArrayList list40=new ArrayList<>();
                list40.add(Object(mass40[1]));//0
                msg1.obj=list40;
                msg1.arg1=1;
                myHandle_Animator.sendMessage(msg1);
                
                // The 200 ms pause matches the 200 ms fade-out posted just before, so the new text
                // appears after the view is hidden.
                Thread.sleep(200);
                
                Message msg2=new Message();
                list40=new ArrayList<>();
                list40.add(Object(mass40[1]));//0
                list40.add(mass40[2]);//1
                if (mass40.length==4)
                {
                  list40.add(mass40[3]);//2
                }
                msg2.obj=list40;
                msg2.arg1=2;
                myHandle_Animator.sendMessage(msg2);
                break;
              }
              
              case 2:
              {
                Message msg1=new Message();
                ArrayList list40=new ArrayList<>();
                list40.add(Object(mass40[1]));//0
                msg1.obj=list40;
                msg1.arg1=1;
                myHandle_Animator.sendMessage(msg1);
                
                Thread.sleep(200);
                
                Message msg2=new Message();
                list40=new ArrayList<>();
                list40.add(Object(mass40[1]));//0
                list40.add(mass40[2]);//1
                msg2.obj=list40;
                msg2.arg1=3;
                myHandle_Animator.sendMessage(msg2);
                break;
              }
            }
          }
          catch (Throwable e){}
        }
      };
    
    
    
    /**
     * Receives the steps posted by Animator_Potok. Case 1 fades a view out, case 2 sets text and
     * optional hint and fades in, and case 3 rewrites the title for the current level.
     */
    static Handler myHandle_Animator = new Handler()
      {
        @Override
        public void handleMessage(Message input)
        {
          switch (input.arg1)
          {
            case 1:
              
              Animator_Object(2,(View)(((ArrayList)input.obj).get(0)),200, 1.0f, 0.0f, null);
              break;
              
            case 2:
              
              ((TextView)((ArrayList)input.obj).get(0)).setText((String)((ArrayList)input.obj).get(1));
              // A hint is set only when the message carries a third entry, which Animator_Potok
              // adds when its name has four parts.
              if (((ArrayList)input.obj).size()==3)
              {
                ((TextView)((ArrayList)input.obj).get(0)).setHint((String)((ArrayList)input.obj).get(2));
              }
              Animator_Object(2,(View)(((ArrayList)input.obj).get(0)),200, 0.0f, 1.0f, null);
              break;
              
            case 3:
              
              // title of the month, year or decade view
              switch (Integer.parseInt((String)((ArrayList)input.obj).get(1)))
              {
                case 1:
                {
                  TextView title=(TextView)Object("990180-0");
                  title.setText(title.getText().toString().split("\\ ")[1]);
                  break;
                }
                case 2:
                {
                  TextView title=(TextView)Object("990180-0");
                  String decade=title.getText().toString().substring(0,3);
                  title.setText(decade+"0-"+decade+"9");
                  break;
                }
                case 3:
                  ((TextView)Object("990180-0")).setText("1910-2029");
                  break;
              }
              Animator_Object(2,(View)(((ArrayList)input.obj).get(0)),200, 0.0f, 1.0f, null);
              break;
              
            case 4:
              
              for (int jj=0;jj<((ArrayList)input.obj).size();jj++)
              {
                Anim_Object(1,(View)((ArrayList)input.obj).get(jj),800, 0, 0, 0, 0, 0);
              }
              break;
              
            case 5:
              
              for (int jj=0;jj<((ArrayList)input.obj).size();jj++)
              {
                Anim_Object(0,(View)((ArrayList)input.obj).get(jj),800, 0, 0, 0, 0, 0);
              }
              break;
          }
        }
      };
    
    
    
    /**
     * Runs only when 990195-0 holds more than three characters. It shrinks and fades over 600 ms,
     * then hides, refocuses the field and starts thread 69 named after that text.
     */
    static void Click_993150(View v,int t) 
    {
      if ((((TextView)Object("990195-0")).getText().length())>3)
      { 
        ObjectAnimator ANIM_X = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_X,  1.0f, 0.3f);ANIM_X.setDuration(600);ANIM_X.start(); 
        ObjectAnimator ANIM_Y = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_Y,  1.0f, 0.3f);ANIM_Y.setDuration(600);ANIM_Y.start(); 
        ObjectAnimator ANIM_A= ObjectAnimator.ofFloat(Object("990000-0"), View.ALPHA,  1.0f, 0.0f);ANIM_A.setDuration(600);                                   
        ANIM_A.addListener(new Animator.AnimatorListener() {  
            @Override
            public void onAnimationStart(Animator arg0) {
            } 
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator p1) {                                
              Object("990000-0").setVisibility(View.INVISIBLE);                  
              ((EditText)Var_Object.get(723)).requestFocus();                
              Var_Object.set(69, new Thread(Calendar_Potok));   // a started thread cannot start again
              ((Thread) Var_Object.get(69)).setName((String)((TextView)Object("990195-0")).getText());
              ((Thread) Var_Object.get(69)).start(); 
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
          
        });        
        ANIM_A.start();
        
      }
    }
        
    
    
    /**
     * Forwards DOWN, MOVE and UP as types 0, 1 and 2 with the view's level from tag(1) and a 400
     * ms duration.
     */
    static class Calendar_Touch implements View.OnTouchListener
    {
      @Override
      public boolean onTouch(View v, MotionEvent event) 
      {
        switch (event.getAction())
        {        
          
          case MotionEvent.ACTION_DOWN: 
            Calendar_Click(event.getX(), event.getY(), (Integer)((ArrayList)v.getTag()).get(1), 0,400);
            break;
          
            
          case MotionEvent.ACTION_MOVE: 
            Calendar_Click(event.getX(), event.getY(), (Integer)((ArrayList)v.getTag()).get(1), 1,400);
            break;
            
            
          case MotionEvent.ACTION_UP:     
            Calendar_Click(event.getX(), event.getY(), (Integer)((ArrayList)v.getTag()).get(1), 2,400);
            break;      
          
          
        }  
        // Returning false leaves the event unconsumed. MOVE and UP reach this listener only if the
        // view itself handles DOWN.
        return false;
          
        }
    
    
    }
    
    
    
    
    /**
     * Slot 740 is the drag state shared by all levels. DOWN clears and refills it, and MOVE and UP
     * read it, so they rely on a DOWN at the same level first.
     */
    public static void Calendar_Click(float x,float y, int msg, int type, int daur) 
    {        
      
      ArrayList tArr;  
      
      
      switch((int)msg)  
      {
        
        case 0://day grid, 7 columns
          
          if ((Boolean)Var_Object.get(470)==true)
          {
            switch (type)
            {

              case 0://DOWN
              {
                tArr=(ArrayList) Var_Object.get(740);
                tArr.clear();
                tArr.add(Object("990340-0"));//0
                tArr.add(Object("990340-0").getLayoutParams());//1
                tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990400-0").getLayoutParams()).width);//2                          
                tArr.add(Object("990360-0"));//3
                tArr.add(Object("990360-0").getLayoutParams());//4    
     
                ViewGroup newValue_ViewGroup=(ViewGroup)Object("990400-0");                
                ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                ArrayList<View> views=new ArrayList<>(); 
                
                for (int jj=0;jj<newValue_ViewGroup.getChildCount();jj++)
                {
                  xy.add(newValue_ViewGroup.getChildAt(jj).getLayoutParams());
                  views.add(newValue_ViewGroup.getChildAt(jj));
                }                 
           
                tArr.add(xy);//5
                tArr.add(0);//6 last column
                tArr.add(0);//7 last row
                tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990400-0").getLayoutParams()).height);//8    
                tArr.add(views);//9
                
                break;
              }
                

              case 1://move
              {
                tArr=(ArrayList) Var_Object.get(740);           
                
                boolean isMove=false;
          
                // Day cells are square, width/7 on both axes. For example, a width of 700 gives
                // 100 px cells, and x=250 is column 2. Rows are measured from Y(80).intValue()
                // down.
                float przx=x/(((float) tArr.get(2))/(float)7);                
                float przy=(y-Y(80).intValue())/(((float) tArr.get(2))/(float)7);                
                
                if ((int)(przx)!=(int)tArr.get(6))   isMove=true;
                if ((int)(y)!=(int)tArr.get(7))   isMove=true;
                
                // (int) truncates toward zero, so a y a little above the first row still maps to
                // row 0.
                if ((y>0) & (y< (float)tArr.get(8)) &  (isMove==true))
                {
                  int xss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get( (int)(przx)  )).x;
                  
                  int row=(int)(przy);
                  // row*7 is the first cell of that row. The marker takes x from cell col of row 0
                  // and y from that first cell. For example, column 2, row 3 uses cells 2 and 21.
                  int yss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get( row*7  )).y;
                  
                  ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xss;
                  ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yss;
                  
                  ((View)tArr.get(0)).requestLayout();
                  
                  tArr.set(6, (int)(przx));
                  tArr.set(7, row);  
                }
                
                break;
              }
                

              case 2://UP
              {
                tArr=(ArrayList) Var_Object.get(740);           
                
                // Unlike MOVE, a release above Y(80).intValue() is ignored.
                if ((y>Y(80).intValue()) & ((y>0) & (y< (float)tArr.get(8))))
                {
                  float przx=x/(((float) tArr.get(2))/(float)7);
                  int col=(int)(przx);
                  int xss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(col)).x;
                  
                  float przy=(y-Y(80).intValue())/(((float) tArr.get(2))/(float)7);
                  int cellRow=(int)(przy)*7;
                  int yss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(cellRow)).y;   
                  
                  ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xss;
                  ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yss;
                  ((AbsoluteLayout.LayoutParams)tArr.get(4)).x=((AbsoluteLayout.LayoutParams)tArr.get(1)).x;
                  ((AbsoluteLayout.LayoutParams)tArr.get(4)).y=((AbsoluteLayout.LayoutParams)tArr.get(1)).y;
                  
                  ((View)tArr.get(3)).requestLayout();
                  
                  ArrayList days=(ArrayList) tArr.get(9);
                  // The cell index is row*7+col, for example row 3, column 2 is cell 23. Its text
                  // is the day number.
                  int cell=cellRow+col;
                  String day=((TextView)days.get(cell)).getText().toString();
                  ((ArrayList) Object("990180-0").getTag()).set(5, day);
                  
                  // The hint of 990190-0 holds the working date as d-M-yyyy. Only the day is
                  // replaced, for example "15-03-2024" with a tap on 7 becomes "7-03-2024".
                  String[] hint=((TextView)Object("990190-0")).getHint().toString().split("-");
                  ((TextView)Object("990190-0")).setHint(day+"-"+hint[1]+"-"+hint[2]);
                  
                  // 0 previous month, 1 next month, 2 selected month
                  int dayType=(Integer) ((ArrayList) ((TextView) ((ArrayList) tArr.get(9)).get(cell)).getTag()).get(1);
                  
                  // Tag(1) of a cell was set during the rebuild: 0 for previous month, 1 for next
                  // month, 2 for the selected month. An adjacent-month cell rebuilds the grid on
                  // that month instead of picking.
                  if (dayType!=2)
                  {
                    String[] hint1=((TextView)Object("990190-0")).getHint().toString().split("-");
                    int month=Integer.parseInt(hint1[1]);
                    int year=Integer.parseInt(hint1[2]);
                    int newMonth=1;
                    
                    // Previous month. January steps back to December of the year before, unless
                    // that year would be 1910 or earlier; then the month stays. For example,
                    // January 1911 stays January 1911.
                    if (dayType==0)
                    {
                      newMonth=month-1;
                      if (newMonth==0)
                      {
                        if (year-1<=1910)
                        {
                          newMonth=month;
                        }
                        else
                        {
                          newMonth=12;
                          year=year-1;
                        }
                      }
                    }
                    else if (dayType==1)
                    {
                      // Next month within the year. For December, newMonth keeps its initial 1 and
                      // the year goes up, so 12-2024 becomes 1-2025. From 2029 the month stays
                      // put, keeping the upper bound of the 1910-2029 range.
                      if (month+1!=13)
                      {
                        newMonth=month+1;
                      }
                      else if (year+1>=2030)
                      {
                        newMonth=month;
                      }
                      else
                      {
                        year=year+1;
                      }
                    }
                    else
                    {
                      newMonth=month;
                    }
                    
                    String newDate=day+"-"+Integer.toString(newMonth)+"-"+Integer.toString(year);
                    ((ArrayList) Object("990180-0").getTag()).set(5, Integer.parseInt(hint1[0]));
                    // A Thread can be started only once, so each rebuild stores and starts a fresh
                    // one.
                    Var_Object.set(69, new Thread(Calendar_Potok)); 
                    ((Thread) Var_Object.get(69)).setName("3"+ "&" + newDate);
                    ((Thread)Var_Object.get(69)).start(); 
                  }
                  else
                  {
                    // Converts the hint to dd.MM.yyyy for the caller, for example "7-03-2024"
                    // becomes "07.03.2024". If parsing fails, an empty string is passed.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    String selDate="";
                    try
                    {
                      Date myDate = format.parse(((TextView)Object("990190-0")).getHint().toString());
                      selDate=new SimpleDateFormat("dd.MM.yyyy").format(myDate);
                    }
                    catch (ParseException e)
                    {
                    }
                    
                    // Blocks Show_Calendar_sdk while closing. It is set back only at the end of
                    // the close animation below, which runs only when 990195-0 holds more than
                    // three characters.
                    Var_Object.set(734, false);
                    View field=(View) Var_Object.get(723);
                    // The field stored by Show_Calendar_sdk must carry an Integer at tag(17).
                    interface_sdk.Calendar_Day_Select(selDate, (Integer) ((ArrayList) field.getTag()).get(17), field);
                    
                    if ((((TextView)Object("990195-0")).getText().length())>3)
                    {
                      ObjectAnimator ANIM_X = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_X,  1.0f, 0.3f);ANIM_X.setDuration(300);ANIM_X.start();
                      ObjectAnimator ANIM_Y = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_Y,  1.0f, 0.3f);ANIM_Y.setDuration(300);ANIM_Y.start();
                      ObjectAnimator ANIM_A= ObjectAnimator.ofFloat(Object("990000-0"), View.ALPHA,  1.0f, 0.0f);ANIM_A.setDuration(300);
                      ANIM_A.addListener(new Animator.AnimatorListener() {
                          @Override
                          public void onAnimationStart(Animator arg0) {
                            Object("994000-0").setVisibility(View.VISIBLE);
                          }
                          @Override
                          public void onAnimationEnd(Animator p1) {
                            Object("990000-0").setVisibility(View.INVISIBLE);
                            Object("994000-0").setVisibility(View.INVISIBLE);
                            Var_Object.set(734, true);
                          }
                          @Override
                          public void onAnimationCancel(Animator animation) {}
                          @Override
                          public void onAnimationRepeat(Animator animation) {}
                      });
                      ANIM_A.start();
                    }
                  }
                }
               
                break;  
              }

            }//end Switch
          }
          
          
          break;
          
          
          case 1://month grid, 3 x 4
          
            switch (type)
            {

              case 0://DOWN
              {
                tArr=(ArrayList) Var_Object.get(740);
                tArr.clear();
                tArr.add(Object("990320-0"));//0
                tArr.add(Object("990320-0").getLayoutParams());//1
                tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990140-0").getLayoutParams()).width);//2
                tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990140-0").getLayoutParams()).height);//3                          
                
                
                ViewGroup newValue_ViewGroup=(ViewGroup)Object("990140-0");                
                ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                ArrayList<View> views=new ArrayList<>(); 
                
                // Child 0 is not a cell, so list index i is child i+1.
                for (int jj=1;jj<newValue_ViewGroup.getChildCount();jj++)
                {
                  xy.add(newValue_ViewGroup.getChildAt(jj).getLayoutParams());
                  views.add(newValue_ViewGroup.getChildAt(jj));
                }                 
                
                tArr.add(views);//4
                tArr.add(xy);//5
                tArr.add(0);//6 last column
                tArr.add(0);//7 last row
                tArr.add(null);//8 selected text
             
                // A touch below the grid records nothing, so slot 8 stays null.
                if (y<(float)tArr.get(3))
                {
                  // Months form 3 columns by 4 rows. The cell index is row*3+col, for example row
                  // 2, column 1 is cell 7.
                  float przx=x/(((float) tArr.get(2))/(float)3);
                  int col=(int)(przx);
                  int xss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(col)).x;
                  
                  float przy=y/(((float) tArr.get(3))/(float)4);
                  int cellRow=(int)(przy)*3;
                  int yss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(cellRow)).y;
                  
                  ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xss;
                  ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yss;
                  
                  ((View)tArr.get(0)).requestLayout();
                  
                  String sdd=((TextView)((ArrayList)tArr.get(4)).get(cellRow+col)).getText().toString();
                  tArr.set(8, sdd);
                }
               
                break;
              }
                

              case 1://move
              {
                try
                {
                  tArr=(ArrayList) Var_Object.get(740); 
                  boolean isMove=false;
          
                  float przx2=x/(((float) tArr.get(2))/(float)3);                
                  float przy2=y/(((float) tArr.get(3))/(float)4);
                
                  if ((int)(przx2)!=(int)tArr.get(6))   isMove=true;
                  if ((int)(y)!=(int)tArr.get(7))   isMove=true;
                
                  if ((y>0) & (y< (float)tArr.get(3)) &  (isMove==true))
                  {
                    int col=(int)(przx2);
                    int xss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(col)).x;               
                    int row=(int)(przy2);
                    int cellRow=row*3;
                    int yss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(cellRow)).y;
                  
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xss;
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yss;
                  
                    ((View)tArr.get(0)).requestLayout();
                  
                    tArr.set(6, col);
                    tArr.set(7, row);  
                  
                    String sdd=((TextView)((ArrayList)tArr.get(4)).get(cellRow+col)).getText().toString();
                    tArr.set(8, sdd);
                  }
                }
                catch (Throwable ex){}
                
                break;
              }
                

              case 2://UP
              {
                // A touch that began below the grid picked nothing (slot 8 is null), so the level stays.
                if (((ArrayList) Var_Object.get(740)).get(8)==null) break;
                TextView view=(TextView)Object("990180-0");
                String[] title=view.getText().toString().split("\\ ");
                // The month level title ends with the year. The picked month name is matched
                // against the rows of ArrayList_SQL_AR(190, ""). The last row containing it gives
                // its 1-based number, or 0 if none does.
                String year=title[title.length-1];
                String month=(String)((ArrayList) Var_Object.get(740)).get(8);
                
                ArrayList months=ArrayList_SQL_AR(190, "");
                int monthNumber=0;
                for (int jj=0;jj<months.size();jj++)
                {
                  if (((String)((ArrayList)months.get(jj)).get(1)).contains(month))
                  {
                    monthNumber=jj+1;
                  }
                }
                
                String[] hint=((TextView)Object("990190-0")).getHint().toString().split("-");
                Var_Object.set(470, false);
                // The rebuild keeps the current day and appends a 200 ms delay, for example
                // "3&07-3-2024&200".
                Var_Object.set(69, new Thread(Calendar_Potok)); 
                ((Thread) Var_Object.get(69)).setName("3"+ "&" + hint[0]+"-"+Integer.toString(monthNumber)+"-"+year+"&200");
                ((Thread)Var_Object.get(69)).start(); 
                
                Animator_Object(0, Object("990150-0"), daur, 0.0f, 1.0f, null);
                Animator_Object(0, Object("990140-0"), daur, 1.0f, 2.0f, null);
                ((ArrayList) Object("990170-0").getTag()).set(1, 0); 
                ((ArrayList) Object("993000-0").getTag()).set(1, 0); 
                
                // The new title is the picked month plus the old title, for example "<month>
                // 2024".
                new Runnable_Potok_Calendar("1"+ "&" + "990180-0"+ "&" + ((ArrayList) Var_Object.get(740)).get(8)+" "+view.getText()).Thread_Potok();
                
                break;                      
              }

            }//end Switch
          break;
          
          
          
          case 2://year grid, 3 x 4, the last row holds only the middle cell
          
            switch (type)
            {

              case 0://DOWN
              {
                tArr=(ArrayList) Var_Object.get(740);
                tArr.clear();
                tArr.add(Object("991420-0"));//0
                tArr.add(Object("991420-0").getLayoutParams());//1
                tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990130-0").getLayoutParams()).width);//2
                tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990130-0").getLayoutParams()).height);//3
                
                ViewGroup newValue_ViewGroup=(ViewGroup)Object("990130-0");                
                ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                ArrayList<View> views=new ArrayList<>(); 
                
                for (int jj=1;jj<newValue_ViewGroup.getChildCount();jj++)
                {
                  xy.add(newValue_ViewGroup.getChildAt(jj).getLayoutParams());
                  views.add(newValue_ViewGroup.getChildAt(jj));
                }                 
                
                tArr.add(views);//4
                tArr.add(xy);//5
                tArr.add(0);//6 last column
                tArr.add(0);//7 last row
                tArr.add(null);//8 selected text
                
                if (y<(float)tArr.get(3))
                {
                  float przx=x/(((float) tArr.get(2))/(float)3);
                  int col=(int)(przx);
                  int xss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(col)).x;
                  
                  float przy=y/(((float) tArr.get(3))/(float)4);
                  int row=(int)(przy);
                  int cellRow=row*3;
                  int yss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(cellRow)).y;
                  
                  // In the year grid the last row (row 3) has only its middle column. Rows 0..2
                  // accept any column, and row 3 accepts only column 1.
                  if (((col!=0) & (row==3) & ((col!=2) & (row==3))) || row<3)
                  {
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xss;
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yss;
                    ((View)tArr.get(0)).requestLayout();
                    
                    int cell=cellRow+col;
                    // By row*3+col the middle cell of row 3 is 10, but it is the tenth cell. When
                    // that index equals the cell count, the last cell is used. For example, with
                    // 10 cells, 10 maps to 9.
                    int textToSave=cell==((ArrayList)tArr.get(4)).size()?((ArrayList)tArr.get(4)).size()-1:cell;
                    String sdd=((TextView)((ArrayList)tArr.get(4)).get(textToSave)).getText().toString();
                    tArr.set(8, sdd);
                  }
                }
                
                break;
              }

              case 1://Move  
              {
                tArr=(ArrayList) Var_Object.get(740);
                boolean isMove=false;
                
                float przx=x/(((float) tArr.get(2))/(float)3);                
                float przy=y/(((float) tArr.get(3))/(float)4);
                
                if ((int)(przx)!=(int)tArr.get(6))   isMove=true;
                if ((int)(y)!=(int)tArr.get(7))   isMove=true;
                
                if ((y>0) & (y< (float)tArr.get(3)) &  (isMove==true))
                {
                  int col=(int)(przx);
                  int xss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(col)).x;
                  int row=(int)(przy);
                  int cellRow=row*3;
                  int yss=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(cellRow)).y;
                  
                  // Same rule as on DOWN: in row 3 only the middle column moves the marker.
                  if (((col!=0) & (row==3) & ((col!=2) & (row==3))) || row<3)
                  {
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xss;
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yss;
                    ((View)tArr.get(0)).requestLayout();
                    
                    tArr.set(6, col);
                    tArr.set(7, row);
                    
                    int cell=cellRow+col;
                    int textToSave=cell==((ArrayList)tArr.get(4)).size()?((ArrayList)tArr.get(4)).size()-1:cell;
                    String sdd=((TextView)((ArrayList)tArr.get(4)).get(textToSave)).getText().toString();
                    tArr.set(8, sdd);
                  }
                }
                
                break;
              }

              case 2://UP
              {
                // A touch that began below the grid picked nothing (slot 8 is null), so the level stays.
                if (((ArrayList) Var_Object.get(740)).get(8)==null) break;
                Animator_Object(0, Object("990140-0"), daur, 0.0f, 1.0f, null);
                Animator_Object(0, Object("990130-0"), daur, 1.0f, 2.0f, null);
                ((ArrayList) Object("990170-0").getTag()).set(1, 1); 
                ((ArrayList) Object("993000-0").getTag()).set(1, 1); 
                
                // The picked year becomes the title, and the level goes back to 1 (month grid).
                new Runnable_Potok_Calendar("1"+ "&" + "990180-0"+ "&" + ((ArrayList) Var_Object.get(740)).get(8)).Thread_Potok();
                
                break;                  
              }

            }//end Switch
            
            break;  
            
            
          case 3://decade grid, 3 x 4

              switch (type)
              {

                case 0://DOWN
                {
                  tArr=(ArrayList) Var_Object.get(740);
                
                  tArr.clear();
                  tArr.add(Object("991440-0"));//0
                  tArr.add(Object("991440-0").getLayoutParams());//1
                  tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990120-0").getLayoutParams()).width);//2
                  tArr.add((float)((AbsoluteLayout.LayoutParams)Object("990120-0").getLayoutParams()).height);//3

                  ViewGroup newValue_ViewGroup=(ViewGroup)Object("990120-0");                
                  ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                  ArrayList<View> views=new ArrayList<>(); 

                  for (int jj=1;jj<newValue_ViewGroup.getChildCount();jj++)
                  {
                    xy.add(newValue_ViewGroup.getChildAt(jj).getLayoutParams());
                    views.add(newValue_ViewGroup.getChildAt(jj));
                  }                 

                  tArr.add(views);//4
                  tArr.add(xy);//5
                  tArr.add(0);//6 last column
                  tArr.add(0);//7 last row
                  tArr.add(null);//8 selected text
                  
                  if (y<(float)tArr.get(3))
                  {
                    float przx3=x/(((float) tArr.get(2))/(float)3);
                    int np3=(int)(przx3);
                    int xssC=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(np3)).x;
                                      
                    float przy3=y/(((float) tArr.get(3))/(float)4);
                    int np3w=(int)(przy3)*3;
                    int yssC=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(np3w)).y;

                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xssC;
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yssC;

                    ((View)tArr.get(0)).requestLayout();

                    String sdd=((TextView)((ArrayList)tArr.get(4)).get(np3w+np3)).getText().toString();
                    tArr.set(8, sdd);
                  }

                  break;  
                }
                  
                  
                case 1://Move                
                {
                  tArr=(ArrayList) Var_Object.get(740);
                  boolean isMove=false;
                  
                  float przx3=x/(((float) tArr.get(2))/(float)3);
                  float przy3=y/(((float) tArr.get(3))/(float)4);
                            
                  if ((int)(przx3)!=(int)tArr.get(6))   isMove=true;
                  if ((int)(y)!=(int)tArr.get(7))   isMove=true;
                
                  if ((y>0) & (y< (float)tArr.get(3)) &  (isMove==true))
                  {
                    int col=(int)(przx3);
                    int xssC=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(col)).x;
                    int row=(int)(przy3);
                    int cellRow=row*3;
                    int yssC=((AbsoluteLayout.LayoutParams)((ArrayList) tArr.get(5)).get(cellRow)).y;
                 
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).x=xssC;
                    ((AbsoluteLayout.LayoutParams)tArr.get(1)).y=yssC;

                    ((View)tArr.get(0)).requestLayout();
                  
                    tArr.set(6, col);
                    tArr.set(7, row);
                    
                    String sdd=((TextView)((ArrayList)tArr.get(4)).get(cellRow+col)).getText().toString();
                    tArr.set(8, sdd);
                  } 
              
                  break;
                }
                    

                case 2://UP
                {
                  // A touch that began below the grid picked nothing (slot 8 is null), so the level stays.
                  if (((ArrayList) Var_Object.get(740)).get(8)==null) break;
                  Animator_Object(0, Object("990130-0"), daur, 0.0f, 1.0f, null);
                  Animator_Object(0, Object("990120-0"), daur, 1.0f, 2.0f, null);
                  ((ArrayList) Object("990170-0").getTag()).set(1, 2); 
                  ((ArrayList) Object("993000-0").getTag()).set(1, 2); 
                  
                  ViewGroup newValue_ViewGroup=(ViewGroup)Object("990130-0");
                  // The first three digits of the picked decade, for example "2020" gives "202".
                  // The year cells then read 2020 through 2029.
                  String inf=((ArrayList) Var_Object.get(740)).get(8).toString().substring(0,3);
                  for (int jj=1;jj<newValue_ViewGroup.getChildCount();jj++)
                  {
                    ((TextView)newValue_ViewGroup.getChildAt(jj)).setText(inf+Integer.toString(jj-1));
                  }
                  
                  new Runnable_Potok_Calendar("1"+ "&" + "990180-0"+ "&" + ((ArrayList) Var_Object.get(740)).get(8)).Thread_Potok();
                  
                  break;
                }

              }//end Switch 
              
              break;
              
         default:
           break;
      }
      
      
   }

    /**
     * Calendar_Potok runs on its own thread, so its changes to text, color, hint and position are
     * posted here and applied on this handler's thread. Without an explicit Looper, the handler
     * binds to the Looper of the thread that first loads Calendar.
     */
    static Handler myHandle_Calendar = new Handler()
      {
        @Override
        public void handleMessage(Message input)
        {
          // Every failure is swallowed, so a message that throws leaves its views as they were.
          // For example, a null target position in case 5 does this.
          try
          {   
        
          switch (input.arg1)
          {
              
            case 1:
              
              ((TextView)((ArrayList)input.obj).get(0)).setText((String)((ArrayList)input.obj).get(1));             
              ((TextView)((ArrayList)input.obj).get(0)).setTextColor(Color.parseColor((String)((ArrayList)input.obj).get(2)));
              ((TextView)((ArrayList)input.obj).get(0)).setHint((String)((ArrayList)input.obj).get(3));
            
              
              // Passes the hint as a fourth part, so the target view gets both text and hint.
              new Runnable_Potok_Calendar("1"+ "&" + (String)(((ArrayList)input.obj).get(4))+ "&" + (String)(((ArrayList)input.obj).get(5))+"&"+((TextView)((ArrayList)input.obj).get(0)).getHint()).Thread_Potok();
              
              
              break;
              
              
            case 2:    
              
              Animator_Object(2,(View)(((ArrayList)input.obj).get(0)),200, 1.0f, 0.0f, null);                
              
              break;
              
              
            case 3:    
              
              new Runnable_Potok_Calendar("1"+ "&" + (String)(((ArrayList)input.obj).get(0))+ "&" + (String)(((ArrayList)input.obj).get(1))).Thread_Potok();              
              
              break;
              
              
            case 4:
              
              ((TextView)((ArrayList)input.obj).get(0)).setText((String)((ArrayList)input.obj).get(1));             
              ((TextView)((ArrayList)input.obj).get(0)).setTextColor(Color.parseColor((String)((ArrayList)input.obj).get(2)));
            
              Animator_Object(2,(View)(((ArrayList)input.obj).get(0)),200, 0.0f, 1.0f, null);                
              
              break;
              
            case 5:    
              
              // Case 5 with more than two entries places the day marker: entry 1 is the target
              // position, and entries 2..4 are the params of 990360, 990380 and 990340. Those are
              // moved to x = -X(720).intValue(), except 990360's own params when 990360 is the
              // view being placed.
              if (((ArrayList)input.obj).size()>2)
              {   
                if (((View)((ArrayList)input.obj).get(0)).getId()!=990360) ((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(2)).x=-X(720).intValue();              
                ((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(3)).x=-X(720).intValue();                 
                ((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(4)).x=-X(720).intValue(); 
              }
              
              AbsoluteLayout.LayoutParams p2 = (AbsoluteLayout.LayoutParams) ((View)((ArrayList)input.obj).get(0)).getLayoutParams();            
              // The distance moved, used to start 990360 from its old spot. For example, an old x
              // of 100 and a new x of 300 give 200.
              int newXL=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).x-p2.x;
              int newYL=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).y-p2.y;
              p2.x=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).x;
              p2.y=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).y;
              
              ((View)((ArrayList)input.obj).get(0)).requestLayout();   
              
              if (((View)((ArrayList)input.obj).get(0)).getId()==990360)            
                Anim_Object(15,(View)((ArrayList)input.obj).get(0),400, 0, -newXL, 0, -newYL, 0);  
              
              break;     
              
              
            case 6:   
              
              ((TextView)((ArrayList)input.obj).get(0)).setText((String)((ArrayList)input.obj).get(1)); 
              break;
              
              
            case 7:    
              
              new Runnable_Potok_Calendar("1"+ "&" + (String)(((ArrayList)input.obj).get(0))+ "&" + (String)(((ArrayList)input.obj).get(1))).Thread_Potok();
              
              break;
              
              
            case 8:    
              
              // Click_990190 never reads v, so null is accepted here.
              Click_990190(null,0);
              
              break;
              
              
            case 10:    
              
              // Same closing sequence as Click_993150.
              if ((((TextView)Object("990195-0")).getText().length())>3)
              {
                ObjectAnimator ANIM_X = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_X,  1.0f, 0.3f);ANIM_X.setDuration(600);ANIM_X.start();
                ObjectAnimator ANIM_Y = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_Y,  1.0f, 0.3f);ANIM_Y.setDuration(600);ANIM_Y.start();                                 
                ObjectAnimator ANIM_A= ObjectAnimator.ofFloat(Object("990000-0"), View.ALPHA,  1.0f, 0.0f);ANIM_A.setDuration(600);   
                
                ANIM_A.addListener(new Animator.AnimatorListener() {                  
                  @Override
                  public void onAnimationStart(Animator arg0) {
                  }
                         
                  @Override
                  public void onAnimationEnd(Animator p1) { 
                    
                    Object("990000-0").setVisibility(View.INVISIBLE);
                    
                    ((EditText)Var_Object.get(723)).requestFocus();
                    
                    Var_Object.set(69, new Thread(Calendar_Potok));   // a started thread cannot start again
                    ((Thread) Var_Object.get(69)).setName((String)((TextView)Object("990195-0")).getText());
                    ((Thread) Var_Object.get(69)).start();
                    
                  }
          
                  @Override
                  public void onAnimationCancel(Animator animation) { 
                  }
          
                  @Override
                  public void onAnimationRepeat(Animator animation) {
                  }
          
        });
        
        ANIM_A.start();
      }

              break;
              
            default:
              break;
              
        }     

          }
          catch (Throwable e) 
          {

          }
        }
      };
    
  }
