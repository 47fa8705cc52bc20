/*
 * Runs a popup date picker made of absolutely positioned views that are found by string id through
 * Object(...), with all shared state kept in numbered slots of Var_Object. Each redraw runs
 * Calendar_Potok on a new thread stored in slot 69. The thread's name carries the command, the
 * date to show and an optional delay, separated by '&'. The worker only computes and posts
 * Messages, and myHandle_Calendar applies them to texts, colours and marker positions. Touches on
 * the day, month, year and decade grids reach Calendar_Click through Calendar_Touch, and slots 470
 * and 734 gate day taps and reopening.
 */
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

  /**
   * Has only static members, so every caller works on the same Var_Object slots, the same
   * drag-state list in slot 740 and the same two Handler instances.
   */
  public class Calendar
  {
    
    
    /**
     * Opens the picker for field v, but only while slot 734 is true, and slot 734 must hold a
     * Boolean or the unboxing throws. v is kept in slot 723, where the closing code later focuses
     * it and the day-select callback reads its tag. Close_Form(90000, null) is called, then the
     * root view 990000-0 grows from 0.3 scale and 0.4 alpha to full over 300 ms. A Calendar_Potok
     * thread named "3& " then draws the month of today.
     */
    static void Show_Calendar_sdk(View v)
    {
        if ((Boolean) Var_Object.get(734) == true)   
        {
          
          
          
          Var_Object.set(723,v);       
          Close_Form(90000,null);           
          
          
          // The three animators start together on the same view, each for 300 ms, and the view is
          // made visible right after they start.
          ObjectAnimator ANIM_X = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_X,   0.3f, 1.0f);ANIM_X.setDuration(300);ANIM_X.start();   
          ObjectAnimator ANIM_Y = ObjectAnimator.ofFloat(Object("990000-0"), View.SCALE_Y,  0.3f, 1.0f);ANIM_Y.setDuration(300);ANIM_Y.start();          
          ObjectAnimator ANIM_A= ObjectAnimator.ofFloat(Object("990000-0"), View.ALPHA,  0.4f, 1.0f);ANIM_A.setDuration(300);ANIM_A.start();
          
          
          
          Object("990000-0").setVisibility(View.VISIBLE); 
          
          Var_Object.set(734,true);   
          
          
          // The slot is overwritten with a new Thread before naming and starting it.
          // Calendar_Potok reads its command from whatever thread is in slot 69 after its first
          // 100 ms pause, not from the thread it runs on.
          Var_Object.set(69, new Thread(Calendar_Potok)); 
          
          
        
          ((Thread) Var_Object.get(69)).setName("3"+ "&" + " ");
          ((Thread)Var_Object.get(69)).start(); 
          
        }             
    } 
    
    
    
        
    
    /**
     * Draws the current month with no animation and no check of slot 734. The thread name "3& "
     * has a one-character second part, which the worker treats as "use today".
     */
    static void Init_Calendar_sdk()
    {      
      Var_Object.set(69, new Thread(Calendar_Potok)); 
      ((Thread) Var_Object.get(69)).setName("3"+ "&" + " ");
      ((Thread)Var_Object.get(69)).start(); 
    }
    
    
    
    
     /**
      * Steps the picker one level away from the days. Tag slot 1 of v holds the level: 0 days, 1
      * months, 2 years, 3 decades. While the level is below 3, the grids with ids s-20-10·level
      * and s-30-10·level are animated, and the level is raised and copied into the tag of
      * 993000-0. Example: s = 990170 at level 0 animates 990150-0 from 1.0 to 0.0 and 990140-0
      * from 2.0 to 1.0, then stores level 1.
      */
     static void Click_990170(View v,int s)
    {
      if ((Integer) ((ArrayList) v.getTag()).get(1)<3)
      {
        Animator_Object(0,Object(Integer.toString(s-20-((Integer) ((ArrayList) v.getTag()).get(1)*10))+"-0"),400, 1.0f, 0.0f, null);
        Animator_Object(0,Object(Integer.toString(s-30-((Integer) ((ArrayList) v.getTag()).get(1)*10))+"-0"),400, 2.0f, 1.0f, null);
        
        
        ((ArrayList) v.getTag()).set(1, (Integer) ((ArrayList) v.getTag()).get(1)+1);
        ((ArrayList) Object("993000-0").getTag()).set(1, (Integer) ((ArrayList) v.getTag()).get(1));
        
        
        // Passes the title view 990180-0 and the new level to Runnable_Potok_Calendar as command
        // 2, in the same '&'-separated form used for the thread names in this class.
        new Runnable_Potok_Calendar("2"+ "&" + "990180-0"+ "&" + Integer.toString((Integer)((ArrayList) v.getTag()).get(1))).Thread_Potok();
        
      }
      
    }
    
    
    
         
    /**
     * Goes back to today's month. If the level kept in 993000-0 is not 0, the day grid 990150-0 is
     * animated with mode 5 from 0.0 to 1.0 and both level tags are reset to 0. In every case, a
     * Calendar_Potok thread named "3& " then redraws. v and s are never read, so myHandle_Calendar
     * calls this with null and 0.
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
    
      
    /**
     * Is the worker body for every redraw. It waits 100 ms, splits the name of the thread in slot
     * 69, and optionally waits the extra milliseconds given in a third part. For command 3 it
     * computes the whole month layout and posts one Message per visible change to
     * myHandle_Calendar. It changes only tag lists directly; texts, colours and positions change
     * only through those messages. Any exception ends the run in the catch, which sets slot 470
     * back to true.
     */
    public static Runnable Calendar_Potok = new Runnable()
      {
        @Override
        public void run()
        {
          
          ArrayList msgData = new ArrayList<>();
          
           try
          {
           
           
           // If slot 69 is replaced during this pause, the name read next belongs to the newer
           // thread.
           Thread.sleep(100);
           
           
         
          // Example names: "3& " shows today, "3&28-2-2024" shows that date, and "3&5-3-2024&200"
          // also waits 200 ms more. The split keeps the single space of "3& " as part 1.
          String[] nameParts = ((Thread) Var_Object.get(69)).getName().toString().split("\\&");
          
          if (nameParts.length == 3)
          {
            // The third part must be digits, or parseInt throws and the run ends in the catch.
            Thread.sleep(Integer.parseInt((nameParts[2])));            
          }
          
          // Only command 3 is handled. Any other number does nothing, and slot 470 keeps its value
          // because it is cleared only inside case 3.
          switch (Integer.parseInt((nameParts[0])))
          {
            case 3:
              {
                
                // Day taps are ignored while 470 is false. It turns true again at the end, or in the
                // catch if anything in between throws.
                Var_Object.set(470, false);
              
              
                String dataNow="";
                // dataNow is today in the "d MMMM yyyy" pattern, with month names from the default
                // locale, for example "5 March 2024". It becomes the visible text of 990190-0.
                long times1 = System.currentTimeMillis();                
                Date date = new Date(times1);               
                SimpleDateFormat sdf= new SimpleDateFormat("d MMMM yyyy");               
                dataNow=sdf.format(date);  
              
                ViewGroup dayGrid=(ViewGroup)Object("990400-0");                 
              
              
                int k;
              
                // Slot 890 is also the second argument of every Load_Dic_Name call here. A value
                // of 2 takes the key prefix from slot 683; any other value takes it from slot 682.
                if ((Integer)Var_Object.get(890)==2) 
                {
                  k=683;
                } 
                else     
                {
                  k=682;  
                }
              
                // The list in slot 36 alternates keys and data: the key, made of slot k's string
                // plus slot 649's string, is searched, and the entry right after it is used. A
                // missing key gives indexOf -1, so entry 0 is read instead.
                int keyIndex=((ArrayList) Var_Object.get(36)).indexOf((String)Var_Object.get(k)+(String)Var_Object.get(649));              
                int yearsIndex=keyIndex+1;    
              
                // This data list in turn alternates year strings and month lists. The selected
                // year's month list is picked from it once the year is known.
                ArrayList calendarData=(ArrayList) ((ArrayList) Var_Object.get(36)).get(yearsIndex);                 
              
              
                String[] dateParts;
                String note;
                String dataSelect;
              
                // A second part longer than six characters is taken as a day-month-year date such
                // as "28-2-2024". Anything shorter, like the " " in "3& ", means today.
                if (nameParts[1].length()>6)
                {
                  note=nameParts[1];               
                  // dateParts keeps the numbers as written: [0] is the day, [1] the month and [2]
                  // the year, so a month of "2" stays "2" and is later parsed as an int.
                  dateParts=nameParts[1].split("\\-");  
              
                  SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                  // A string that SimpleDateFormat cannot parse throws ParseException here, and
                  // the run ends in the catch with slot 470 set back to true.
                  Date myDate = format.parse(nameParts[1]);
                 
                  SimpleDateFormat timeFormat = new SimpleDateFormat("dd.MM.yyyy");
                  dataSelect = timeFormat.format(myDate);
                  nameParts[1]=" ";
                  
                  
                  ((ArrayList) Object("990180-0").getTag()).set(5, 0);
                }
                else
                {                                                   
                  long times = System.currentTimeMillis();              
                  Date dates = new Date(times);               
                  // The today branch builds the same three strings from the clock, so note is
                  // zero-padded "dd-MM-yyyy", for example "05-03-2024".
                  note=new SimpleDateFormat("dd-MM-yyyy").format(dates);                
                  dateParts=note.split("\\-");
              
                  SimpleDateFormat timeFormat = new SimpleDateFormat("dd.MM.yyyy");
                  dataSelect = timeFormat.format(dates);
                  
                  ((ArrayList) Object("990180-0").getTag()).set(5, 0);
                }
              
                // months of the selected year
                calendarData=(ArrayList) calendarData.get(calendarData.indexOf(dateParts[2].trim())+1);
              
                // previous month
                ArrayList prevMonth=(ArrayList) (Integer.parseInt(dateParts[1])-2<0?calendarData.get(11):calendarData.get(Integer.parseInt(dateParts[1])-2));  
              
                // selected month: day count at index 2, first weekday name at index 1
                ArrayList monthRow=(ArrayList) calendarData.get(Integer.parseInt(dateParts[1])-1);   
                // Month rows are indexed from 0, so month n is row n-1, and item 2 of a row is its
                // day count. For January, dateParts[1]-2 is -1, so prevMonth above is row 11 of
                // the same year's list.
                int daysInMonth=(Integer) monthRow.get(2);                                                       
                              
                // Maps the weekday name of the selected month's first day to 1..7 by matching
                // dictionary entries 43..49. Each later match overwrites an earlier one, so if the
                // name contains several entries the highest wins. If none match, firstCell stays -1.
                int firstCell=((String) monthRow.get(1)).toUpperCase().contains(Load_Dic_Name(43,(Integer)Var_Object.get(890)).toUpperCase())==true?1:-1;
                firstCell=((String) monthRow.get(1)).toUpperCase().contains(Load_Dic_Name(44,(Integer)Var_Object.get(890)).toUpperCase())==true?2:firstCell;
                firstCell=((String) monthRow.get(1)).toUpperCase().contains(Load_Dic_Name(45,(Integer)Var_Object.get(890)).toUpperCase())==true?3:firstCell;
                firstCell=((String) monthRow.get(1)).toUpperCase().contains(Load_Dic_Name(46,(Integer)Var_Object.get(890)).toUpperCase())==true?4:firstCell;
                firstCell=((String) monthRow.get(1)).toUpperCase().contains(Load_Dic_Name(47,(Integer)Var_Object.get(890)).toUpperCase())==true?5:firstCell;
                firstCell=((String) monthRow.get(1)).toUpperCase().contains(Load_Dic_Name(48,(Integer)Var_Object.get(890)).toUpperCase())==true?6:firstCell;
                firstCell=((String) monthRow.get(1)).toUpperCase().contains(Load_Dic_Name(49,(Integer)Var_Object.get(890)).toUpperCase())==true?7:firstCell;
              
                // Turns the 1..7 weekday match into the cell index 0..6 where day 1 goes. With no
                // match, firstCell becomes -2, every cell index passes the jj>=firstCell test, and
                // day 1 lands in cell 0.
                firstCell=firstCell-1;
                // prevDay starts one below the first previous-month day shown, because it is
                // incremented before each use. Example: a 30-day previous month and firstCell 3
                // give 27, so cells 0, 1 and 2 show 28, 29 and 30.
                int prevDay=(Integer) prevMonth.get(2)-firstCell;
              
                // Handler case 7 passes 990196-0 and dictionary entry 42 to
                // Runnable_Potok_Calendar as command 1.
                Message labelMsg=new Message();
                msgData=new ArrayList<>();
                msgData.add("990196-0");//(0)
                msgData.add(Load_Dic_Name(42,(Integer)Var_Object.get(890)));//(1)
                labelMsg.obj=msgData;            
                labelMsg.arg1=7;   
                myHandle_Calendar.sendMessage(labelMsg);  
              
                // Handler case 1 sets 990190-0 to today's text in #3e6d68, with the selected date
                // in "dd-MM-yyyy" form as its hint. It then sends 990195-0 and dataSelect onward,
                // with that hint as a fourth part. Day taps later split this hint to rebuild a
                // date.
                Message todayMsg=new Message();
                msgData=new ArrayList<>();
                msgData.add(Object("990190-0"));//(0)
                msgData.add(dataNow);//(1)
                msgData.add("#3e6d68");//(2)
                msgData.add(note);//(3)
                msgData.add("990195-0");//(4)
                msgData.add(dataSelect);//(5)
                todayMsg.obj=msgData;            
                todayMsg.arg1=1;   
                myHandle_Calendar.sendMessage(todayMsg);             
              
                // Handler case 2 runs Animator_Object mode 2 from 1.0 to 0.0 over 200 ms on every
                // day cell before the cells are refilled.
                for (int jj=0;jj<dayGrid.getChildCount();jj++)
                {               
                  Message msg=new Message();
                  msgData=new ArrayList<>();
                  msgData.add(dayGrid.getChildAt(jj));//(0)
                  msg.obj=msgData;            
                  msg.arg1=2;   
                  myHandle_Calendar.sendMessage(msg); 
                }
              
                // Slot 5 of the title's tag is checked by the name of its runtime class. A String
                // is replaced by the month number and no title is sent. An Integer is replaced too
                // and sets rewriteTitle. titleTag keeps the value read before either replacement,
                // so the second test is not affected by the first.
                Object titleTag=((ArrayList) Object("990180-0").getTag()).get(5);
                if (titleTag.getClass().toString().compareTo("class java.lang.String")==0)
                {
                  ((ArrayList) Object("990180-0").getTag()).set(5, dateParts[1]);
                }
              
                int rewriteTitle=0;
              
                if (titleTag.getClass().toString().compareTo("class java.lang.Integer")==0) 
                {
                  ((ArrayList) Object("990180-0").getTag()).set(5, dateParts[1]);
                  rewriteTitle=1;
                }
              
                if (rewriteTitle==1)
                {
                  Message titleMsg=new Message();
                  ArrayList listString=new ArrayList();
                  listString.add("990180-0");//0
                  // Month names are dictionary entries 50 to 61, with month n at entry n+49.
                  // Example: month "3" and year "2024" give entry 52 followed by " 2024". Handler
                  // case 3 passes the result to Runnable_Potok_Calendar as command 1.
                  listString.add(Load_Dic_Name(Integer.parseInt(dateParts[1])+50-1,(Integer)Var_Object.get(890))+" "+dateParts[2]);//1                
                  listString.add("#3e6d68");//2
                  titleMsg.obj=listString;            
                  titleMsg.arg1=3;              
                  myHandle_Calendar.sendMessage(titleMsg);                                                                 
                }            
                
                // One Handler processes messages in the order they were posted. This pause puts
                // 200 ms between the fade-out messages above and the refill messages below.
                Thread.sleep(200);
                
                
                // d counts the selected month's days placed so far, and nextDay counts next-month
                // days. selParams stays null if no cell matches the selected day, for example when
                // that day is larger than daysInMonth.
                int d=0;
                int selectedToday=0;
                int nextDay=0;
                AbsoluteLayout.LayoutParams selParams=null;
                
                
                // tag(1) of a day cell: 0 previous month, 1 next month, 2 selected month
                for (int jj=0;jj<dayGrid.getChildCount();jj++)
                {               
                  // Cells from firstCell on hold the selected month's days until daysInMonth are used up.
                  // Cells before them are the previous month (d still 0), and cells after are the
                  // next month, counted from 1.
                  if ((jj>=firstCell) & (d<daysInMonth)) 
                  {
                    // Example: with firstCell 3 and 31 days, cells 3 to 33 get 1 to 31. In a
                    // 42-cell grid, cells 34 to 41 then get 1 to 8.
                    d+=1;
                    
                    
                      Message cellMsg=new Message();
                      msgData=new ArrayList<>();
                      msgData.add(dayGrid.getChildAt(jj));//0
                      ((ArrayList) dayGrid.getChildAt(jj).getTag()).set(1, 2);
                      msgData.add(Integer.toString(d));//1
                      // The selected day's cell position is kept to place the marker later. selectedToday
                      // picks which marker view is sent with it.
                      if (Integer.parseInt(dateParts[0])!=d) 
                      {
                        msgData.add("#000000");//2
                      }
                      else
                      {
                        // This cell's own LayoutParams object is kept, so handler case 5 later
                        // copies its x and y to the chosen marker.
                        selParams=(AbsoluteLayout.LayoutParams) dayGrid.getChildAt(jj).getLayoutParams();                   
                        if (dataSelect.contains(dataNow)) selectedToday=1;
                        msgData.add("#000000");//2
                      }                
                      cellMsg.obj=msgData;            
                      // Handler case 4 sets the number and colour, then runs Animator_Object mode
                      // 2 from 0.0 to 1.0 over 200 ms.
                      cellMsg.arg1=4;
                      myHandle_Calendar.sendMessage(cellMsg);   
                    
                  }
                  else
                  {
                    Message cellMsg=new Message();
                    msgData=new ArrayList<>();
                    msgData.add(dayGrid.getChildAt(jj));//0
                    
                    
                    if (d==0) 
                    {                    
                     ((ArrayList) dayGrid.getChildAt(jj).getTag()).set(1, 0);
                     prevDay+=1;
                     msgData.add(Integer.toString(prevDay));//1
                    }
                    else
                    {                    
                     ((ArrayList) dayGrid.getChildAt(jj).getTag()).set(1, 1);
                     nextDay+=1;
                     msgData.add(Integer.toString(nextDay));//1                 
                    } 
                    
                    // Cells outside the selected month are grey, and selected-month cells are
                    // black in both branches above.
                    msgData.add("#c1c1c1");//2
                    cellMsg.obj=msgData;            
                    cellMsg.arg1=4;
                    myHandle_Calendar.sendMessage(cellMsg);                 
                  }                  
                }
                
                
                // Handler case 5 with this five-item list first sets x to -X(720) on the unused
                // marker's params and on drag marker 990340-0's params, then moves the chosen
                // marker to selParams. If selParams is null, reading its x throws inside the
                // handler's try, and the chosen marker is not placed.
                Message dayMarkerMsg=new Message();
                msgData=new ArrayList<>();
                if (selectedToday==1)
                {            
                  msgData.add(Object("990380-0"));//(0) 
                }        
                else          
                {            
                  msgData.add(Object("990360-0"));//(0) 
                }                            
                msgData.add(selParams);           
                msgData.add(Object("990360-0").getLayoutParams());           
                msgData.add(Object("990380-0").getLayoutParams());           
                msgData.add(Object("990340-0").getLayoutParams());           
                dayMarkerMsg.obj=msgData;            
                dayMarkerMsg.arg1=5;
                myHandle_Calendar.sendMessage(dayMarkerMsg);
                
                
                // The month marker 990320-0 goes to child n of 990140-0 for month n. The touch
                // code also starts that grid's cells at child 1.
                Message monthMarkerMsg=new Message();
                msgData=new ArrayList<>();
                msgData.add(Object("990320-0"));//(0)
                msgData.add(((ViewGroup)Object("990140-0")).getChildAt(Integer.parseInt(dateParts[1])).getLayoutParams());//(1)          
                monthMarkerMsg.obj=msgData;            
                monthMarkerMsg.arg1=5;
                myHandle_Calendar.sendMessage(monthMarkerMsg);
                
                // The first three digits of the year name the decade; for example, "2024" gives
                // "202". Children 1 to 10 of 990130-0 then get "2020" to "2029" through handler
                // case 6. A year shorter than three characters makes substring throw, and the run
                // ends in the catch.
                String decadePrefix=dateParts[2].substring(0,3);
              
                ViewGroup yearGrid=(ViewGroup)Object("990130-0");
              
                for (int jj=0;jj<10;jj++)
                {                 
                  Message yearCellMsg=new Message();
                  msgData=new ArrayList<>();
                  msgData.add(yearGrid.getChildAt(jj+1));//0
                  msgData.add(decadePrefix+Integer.toString(jj));//1
                  yearCellMsg.obj=msgData;            
                  yearCellMsg.arg1=6;
                  myHandle_Calendar.sendMessage(yearCellMsg);
                }
              
                Message yearMarkerMsg=new Message();
                msgData=new ArrayList<>();
                msgData.add(Object("991420-0"));//(0)
                // The year marker goes to the cell of the selected year: child n+1 holds the year ending in n.
                msgData.add(((ViewGroup)Object("990130-0")).getChildAt(Integer.parseInt(dateParts[2].substring(3))+1).getLayoutParams());//(1)          
                yearMarkerMsg.obj=msgData;            
                yearMarkerMsg.arg1=5;
                myHandle_Calendar.sendMessage(yearMarkerMsg); 
                
                
                Message decadeMarkerMsg=new Message();
                msgData=new ArrayList<>();    
                msgData.add(Object("991440-0"));//(0)
                
                
                // Every decade cell after child 0 whose text contains the prefix adds its params
                // to the list. With one match, handler case 5 moves 991440-0 there. With none,
                // get(1) fails inside the handler's try and the marker stays where it was.
                ViewGroup decadeGrid=(ViewGroup)Object("990120-0");
                  
                for (int jj=1;jj<decadeGrid.getChildCount();jj++)
                {                 
                  if (((TextView)decadeGrid.getChildAt(jj)).getText().toString().contains(decadePrefix)==true)
                  {
                    msgData.add(decadeGrid.getChildAt(jj).getLayoutParams());
                  }                
                }                   
                
                
                decadeMarkerMsg.obj=msgData;            
                decadeMarkerMsg.arg1=5;
                myHandle_Calendar.sendMessage(decadeMarkerMsg); 
                
                
                Message closeMsg=new Message();    
                closeMsg.arg1=10;          
                
                if ((nameParts[1].length()>6)&( nameParts.length<3))
                {
                  Thread.sleep(600);  
                  myHandle_Calendar.sendMessage(closeMsg);
                }
                
                Thread.sleep(200);
                
                // Day taps resume only here, at least 200 ms after the last message was posted.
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
        // Reads its command from the name of the last thread in the list at slot 780, not from the
        // thread it runs on, and sets slot 734 to true before acting. Command 1,
        // "1&id&text[&hint]", posts case 1, waits, then posts case 2 with the text and optional
        // hint. Command 2, "2&id&level", posts case 3 instead, which rewrites the title of
        // 990180-0. An empty list makes get(-1) throw, and the catch drops it.
        @Override
        public void run()
        {
          try
          {
            ArrayList threads=(ArrayList) Var_Object.get(780);
            String[] nameParts = ((Thread) threads.get(threads.size()-1)).getName().toString().split("\\&");
            
            Var_Object.set(734, true);
            
            switch (Integer.parseInt(nameParts[0]))
            {
              case 1:
              {
                Message msg1=new Message();
                ArrayList msgData=new ArrayList<>();
                msgData.add(Object(nameParts[1]));//0
                msg1.obj=msgData;
                msg1.arg1=1;
                myHandle_Animator.sendMessage(msg1);
                
                // Waits 200 ms, the same duration that handler case 1 gives Animator_Object,
                // before the new content is sent.
                Thread.sleep(200);
                
                Message msg2=new Message();
                msgData=new ArrayList<>();
                msgData.add(Object(nameParts[1]));//0
                msgData.add(nameParts[2]);//1
                // A fourth name part becomes the hint. Handler case 2 detects it by a list size of
                // 3.
                if (nameParts.length==4)
                {
                  msgData.add(nameParts[3]);//2
                }
                msg2.obj=msgData;
                msg2.arg1=2;
                myHandle_Animator.sendMessage(msg2);
                break;
              }
              
              case 2:
              {
                Message msg1=new Message();
                ArrayList msgData=new ArrayList<>();
                msgData.add(Object(nameParts[1]));//0
                msg1.obj=msgData;
                msg1.arg1=1;
                myHandle_Animator.sendMessage(msg1);
                
                Thread.sleep(200);
                
                Message msg2=new Message();
                msgData=new ArrayList<>();
                msgData.add(Object(nameParts[1]));//0
                msgData.add(nameParts[2]);//1
                msg2.obj=msgData;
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
     * Applies on its looper thread what Animator_Potok posts. Case 1 runs Animator_Object mode 2
     * from 1.0 to 0.0 for 200 ms. Case 2 sets the text and optional hint and runs the reverse.
     * Case 3 rewrites the title and then runs the reverse. Cases 4 and 5 run Anim_Object mode 1 or
     * 0 for 800 ms on every view in the list.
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
                // Level 1 keeps the second space-separated word, so "March 2024" becomes "2024".
                case 1:
                {
                  TextView title=(TextView)Object("990180-0");
                  title.setText(title.getText().toString().split("\\ ")[1]);
                  break;
                }
                // Level 2 turns the first three characters into a range, so "2024" becomes
                // "2020-2029".
                case 2:
                {
                  TextView title=(TextView)Object("990180-0");
                  String decade=title.getText().toString().substring(0,3);
                  title.setText(decade+"0-"+decade+"9");
                  break;
                }
                // Level 3 shows a fixed span of years.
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
     * Closes the picker, but only when 990195-0 shows more than three characters. The root view
     * shrinks to 0.3 scale and fades to alpha 0 over 600 ms. When the fade ends, the view is
     * hidden, the field in slot 723 is focused (it is cast to EditText), and a Calendar_Potok
     * thread named with the text of 990195-0 is started. v and t are not read.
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
     * Forwards each touch to Calendar_Click with the grid level from tag slot 1 of the touched
     * view, the action as 0 for down, 1 for move or 2 for up, and 400 ms as the animation
     * duration. Other actions are ignored. Returning false leaves the event unconsumed by this
     * listener.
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
        return false;
          
        }
    
    
    }
    
    
    
    
    /**
     * Turns a touch at x, y on one of four grids into marker moves, and on lift into a redraw, a
     * level change or a picked date. On down, the shared list in slot 740 is cleared and filled
     * with the marker, its params, the grid size, and each cell's view and params. Move and up
     * read the list back, so they rely on a down on the same level having filled it. The cell
     * under the finger is found by dividing each coordinate by the cell size and truncating to
     * int.
     */
    public static void Calendar_Click(float x,float y, int level, int type, int durationMs) 
    {        
      
      ArrayList dragState;  
      
      
      switch(level)  
      {
        
        // Day touches of every kind are ignored while slot 470 is false, which Calendar_Potok sets
        // for the duration of a redraw.
        case 0://day grid, 7 columns
          
          if ((Boolean)Var_Object.get(470)==true)
          {
            switch (type)
            {

              case 0://DOWN
              {
                // Level 0 lays out slot 740 differently from the other levels: width at 2, height
                // at 8, cell params at 5, cell views at 9, and the selected-day marker at 3 and 4.
                // This grid keeps every child, starting at index 0.
                dragState=(ArrayList) Var_Object.get(740);
                dragState.clear();
                dragState.add(Object("990340-0"));//0
                dragState.add(Object("990340-0").getLayoutParams());//1
                dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990400-0").getLayoutParams()).width);//2                          
                dragState.add(Object("990360-0"));//3
                dragState.add(Object("990360-0").getLayoutParams());//4    
     
                ViewGroup dayGrid=(ViewGroup)Object("990400-0");                
                ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                ArrayList<View> views=new ArrayList<>(); 
                
                for (int jj=0;jj<dayGrid.getChildCount();jj++)
                {
                  xy.add(dayGrid.getChildAt(jj).getLayoutParams());
                  views.add(dayGrid.getChildAt(jj));
                }                 
           
                dragState.add(xy);//5
                dragState.add(0);//6 last column
                dragState.add(0);//7 last row
                dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990400-0").getLayoutParams()).height);//8    
                dragState.add(views);//9
                
                break;
              }
                

              case 1://move
              {
                dragState=(ArrayList) Var_Object.get(740);           
                
                boolean isMove=false;
          
                // Rows also use the width divided by 7 as their height, and they start Y(80) below
                // the grid's top. Example: a width of 700 gives 100-pixel cells, so x 250 is
                // column 2 and y at Y(80)+330 is row 3, whose first cell is index 21.
                float colPos=x/(((float) dragState.get(2))/(float)7);                
                float rowPos=(y-Y(80).intValue())/(((float) dragState.get(2))/(float)7);                
                
                if ((int)(colPos)!=(int)dragState.get(6))   isMove=true;
                if ((int)(y)!=(int)dragState.get(7))   isMove=true;
                
                // A y between 0 and Y(80) gives a negative rowPos. The int cast truncates toward
                // zero, so a rowPos above -1 still counts as row 0.
                if ((y>0) & (y< (float)dragState.get(8)) &  (isMove==true))
                {
                  // The marker's x comes from the cell in row 0 of the column, and its y from the
                  // cell in column 0 of the row.
                  int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get( (int)(colPos)  )).x;
                  
                  int row=(int)(rowPos);
                  int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get( row*7  )).y;
                  
                  ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                  ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;
                  
                  ((View)dragState.get(0)).requestLayout();
                  
                  dragState.set(6, (int)(colPos));
                  dragState.set(7, row);  
                }
                
                break;
              }
                

              case 2://UP
              {
                dragState=(ArrayList) Var_Object.get(740);           
                
                // Only a lift inside the day rows, below Y(80) and above the grid's height,
                // selects anything. There, the drag marker's position is also copied to the
                // selected-day marker.
                if ((y>Y(80).intValue()) & ((y>0) & (y< (float)dragState.get(8))))
                {
                  float colPos=x/(((float) dragState.get(2))/(float)7);
                  int col=(int)(colPos);
                  int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(col)).x;
                  
                  float rowPos=(y-Y(80).intValue())/(((float) dragState.get(2))/(float)7);
                  int cellRow=(int)(rowPos)*7;
                  int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(cellRow)).y;   
                  
                  ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                  ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;
                  ((AbsoluteLayout.LayoutParams)dragState.get(4)).x=((AbsoluteLayout.LayoutParams)dragState.get(1)).x;
                  ((AbsoluteLayout.LayoutParams)dragState.get(4)).y=((AbsoluteLayout.LayoutParams)dragState.get(1)).y;
                  
                  ((View)dragState.get(3)).requestLayout();
                  
                  // The cell index is row*7 + col; for example, row 3 and column 2 give cell 23.
                  // The tapped day's text is stored in slot 5 of the title's tag.
                  ArrayList days=(ArrayList) dragState.get(9);
                  int cell=cellRow+col;
                  String day=((TextView)days.get(cell)).getText().toString();
                  ((ArrayList) Object("990180-0").getTag()).set(5, day);
                  
                  // The hint of 990190-0 holds the shown date as "dd-MM-yyyy", and only its day
                  // part is replaced. Example: hint "05-03-2024" and day "28" give "28-03-2024".
                  String[] hint=((TextView)Object("990190-0")).getHint().toString().split("-");
                  ((TextView)Object("990190-0")).setHint(day+"-"+hint[1]+"-"+hint[2]);
                  
                  // 0 previous month, 1 next month, 2 selected month
                  int dayType=(Integer) ((ArrayList) ((TextView) ((ArrayList) dragState.get(9)).get(cell)).getTag()).get(1);
                  
                  // A tap on a grey cell redraws the neighbouring month instead of confirming.
                  // Stepping back from January goes to December of the previous year unless that
                  // year would be 1910 or earlier, in which case the month stays. For example,
                  // 1-2024 gives 12-2023, and 1-1911 stays 1-1911.
                  if (dayType!=2)
                  {
                    String[] newHint=((TextView)Object("990190-0")).getHint().toString().split("-");
                    int month=Integer.parseInt(newHint[1]);
                    int year=Integer.parseInt(newHint[2]);
                    int newMonth=1;
                    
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
                      // Stepping forward turns month 5 into 6. From December, the year goes up and
                      // newMonth keeps its initial 1, so 12-2024 gives 1-2025. If the new year
                      // would be 2030 or later, the date stays, so 12-2029 remains 12-2029.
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
                    
                    // newDate is "day-month-year" without zero padding, for example "3-1-2025".
                    // Any such date with a four-digit year is longer than six characters, so
                    // Calendar_Potok treats it as a date. The thread name has no delay part.
                    String newDate=day+"-"+Integer.toString(newMonth)+"-"+Integer.toString(year);
                    ((ArrayList) Object("990180-0").getTag()).set(5, Integer.parseInt(newHint[0]));
                    Var_Object.set(69, new Thread(Calendar_Potok)); 
                    ((Thread) Var_Object.get(69)).setName("3"+ "&" + newDate);
                    ((Thread)Var_Object.get(69)).start(); 
                  }
                  else
                  {
                    // A tap inside the shown month confirms the date. The hint, which already
                    // holds the tapped day, is reformatted to "dd.MM.yyyy". If it cannot be
                    // parsed, selDate stays empty, and that empty string is still passed on.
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
                    
                    // Slot 734 goes back to true only in onAnimationEnd below, so
                    // Show_Calendar_sdk does nothing until then. Item 17 of the field's tag is the
                    // second argument to Calendar_Day_Select.
                    Var_Object.set(734, false);
                    View field=(View) Var_Object.get(723);
                    interface_sdk.Calendar_Day_Select(selDate, (Integer) ((ArrayList) field.getTag()).get(17), field);
                    
                    // With more than three characters in 990195-0, the root view shrinks and fades
                    // over 300 ms while 994000-0 is shown, and both views are hidden at the end.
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

              // The month, year and decade grids share one slot layout: marker at 0, its params at
              // 1, width at 2, height at 3, cell views at 4, cell params at 5, last column at 6,
              // last row at 7 and picked text at 8. Their cells start at child 1.
              case 0://DOWN
              {
                dragState=(ArrayList) Var_Object.get(740);
                dragState.clear();
                dragState.add(Object("990320-0"));//0
                dragState.add(Object("990320-0").getLayoutParams());//1
                dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990140-0").getLayoutParams()).width);//2
                dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990140-0").getLayoutParams()).height);//3                          
                
                
                ViewGroup monthGrid=(ViewGroup)Object("990140-0");                
                ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                ArrayList<View> views=new ArrayList<>(); 
                
                for (int jj=1;jj<monthGrid.getChildCount();jj++)
                {
                  xy.add(monthGrid.getChildAt(jj).getLayoutParams());
                  views.add(monthGrid.getChildAt(jj));
                }                 
                
                dragState.add(views);//4
                dragState.add(xy);//5
                dragState.add(0);//6 last column
                dragState.add(0);//7 last row
                dragState.add(null);//8 selected text
             
                // A down at or below the grid's height leaves slot 8 null, so the following up
                // does nothing. Example: width 600 and height 400 give 200 by 100 cells, so x 450
                // and y 250 fall in column 2, row 2, cell 8.
                if (y<(float)dragState.get(3))
                {
                  float colPos=x/(((float) dragState.get(2))/(float)3);
                  int col=(int)(colPos);
                  int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(col)).x;
                  
                  float rowPos=y/(((float) dragState.get(3))/(float)4);
                  int cellRow=(int)(rowPos)*3;
                  int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(cellRow)).y;
                  
                  ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                  ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;
                  
                  ((View)dragState.get(0)).requestLayout();
                  
                  String pickedText=((TextView)((ArrayList)dragState.get(4)).get(cellRow+col)).getText().toString();
                  dragState.set(8, pickedText);
                }
               
                break;
              }
                

              case 1://move
              {
                // Any failure in this move, such as a column index beyond the cell list, is
                // dropped, and the marker keeps its last place.
                try
                {
                  dragState=(ArrayList) Var_Object.get(740); 
                  boolean isMove=false;
          
                  float colPos=x/(((float) dragState.get(2))/(float)3);                
                  float rowPos=y/(((float) dragState.get(3))/(float)4);
                
                  if ((int)(colPos)!=(int)dragState.get(6))   isMove=true;
                  if ((int)(y)!=(int)dragState.get(7))   isMove=true;
                
                  if ((y>0) & (y< (float)dragState.get(3)) &  (isMove==true))
                  {
                    int col=(int)(colPos);
                    int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(col)).x;               
                    int row=(int)(rowPos);
                    int cellRow=row*3;
                    int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(cellRow)).y;
                  
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;
                  
                    ((View)dragState.get(0)).requestLayout();
                  
                    dragState.set(6, col);
                    dragState.set(7, row);  
                  
                    String pickedText=((TextView)((ArrayList)dragState.get(4)).get(cellRow+col)).getText().toString();
                    dragState.set(8, pickedText);
                  }
                }
                catch (Throwable ex){}
                
                break;
              }
                

              case 2://UP
              {
                // A touch that began below the grid picked nothing (slot 8 is null), so the level stays.
                if (((ArrayList) Var_Object.get(740)).get(8)==null) break;
                // The year is taken as the last space-separated word of the current title.
                TextView view=(TextView)Object("990180-0");
                String[] title=view.getText().toString().split("\\ ");
                String year=title[title.length-1];
                String month=(String)((ArrayList) Var_Object.get(740)).get(8);
                
                // Each row from ArrayList_SQL_AR(190, "") is matched on its item 1. The last row
                // that contains the picked text wins, and monthNumber stays 0 if no row does.
                ArrayList months=ArrayList_SQL_AR(190, "");
                int monthNumber=0;
                for (int jj=0;jj<months.size();jj++)
                {
                  if (((String)((ArrayList)months.get(jj)).get(1)).contains(month))
                  {
                    monthNumber=jj+1;
                  }
                }
                
                // The redraw keeps the day from the current hint and adds a third name part for an
                // extra 200 ms wait. Example: hint "28-03-2024" and May give "3&28-5-2024&200".
                // Slot 470 is cleared before the thread starts, so day taps stop at once.
                String[] hint=((TextView)Object("990190-0")).getHint().toString().split("-");
                Var_Object.set(470, false);
                Var_Object.set(69, new Thread(Calendar_Potok)); 
                ((Thread) Var_Object.get(69)).setName("3"+ "&" + hint[0]+"-"+Integer.toString(monthNumber)+"-"+year+"&200");
                ((Thread)Var_Object.get(69)).start(); 
                
                // These are the reverse of the animations Click_990170 runs at level 0: 990150-0
                // goes from 0.0 to 1.0 and 990140-0 from 1.0 to 2.0, and both level tags return to
                // 0.
                Animator_Object(0, Object("990150-0"), durationMs, 0.0f, 1.0f, null);
                Animator_Object(0, Object("990140-0"), durationMs, 1.0f, 2.0f, null);
                ((ArrayList) Object("990170-0").getTag()).set(1, 0); 
                ((ArrayList) Object("993000-0").getTag()).set(1, 0); 
                
                // Joins the picked month and the current title with a space, giving a title such
                // as "May 2024".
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
                dragState=(ArrayList) Var_Object.get(740);
                dragState.clear();
                dragState.add(Object("991420-0"));//0
                dragState.add(Object("991420-0").getLayoutParams());//1
                dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990130-0").getLayoutParams()).width);//2
                dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990130-0").getLayoutParams()).height);//3
                
                ViewGroup yearGrid=(ViewGroup)Object("990130-0");                
                ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                ArrayList<View> views=new ArrayList<>(); 
                
                for (int jj=1;jj<yearGrid.getChildCount();jj++)
                {
                  xy.add(yearGrid.getChildAt(jj).getLayoutParams());
                  views.add(yearGrid.getChildAt(jj));
                }                 
                
                dragState.add(views);//4
                dragState.add(xy);//5
                dragState.add(0);//6 last column
                dragState.add(0);//7 last row
                dragState.add(null);//8 selected text
                
                if (y<(float)dragState.get(3))
                {
                  float colPos=x/(((float) dragState.get(2))/(float)3);
                  int col=(int)(colPos);
                  int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(col)).x;
                  
                  float rowPos=y/(((float) dragState.get(3))/(float)4);
                  int row=(int)(rowPos);
                  int cellRow=row*3;
                  int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(cellRow)).y;
                  
                  // The test reduces to any row below 3, or row 3 with column 1 only. Example: a
                  // height of 400 gives 100-pixel rows, so y 350 is row 3, and only an x in the
                  // middle third moves the marker.
                  if (((col!=0) & (row==3) & ((col!=2) & (row==3))) || row<3)
                  {
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;
                    ((View)dragState.get(0)).requestLayout();
                    
                    int cell=cellRow+col;
                    // Row 3, column 1 is cell 10. If the list holds ten year cells, its size is
                    // 10, so that cell maps to index 9, the year ending in 9.
                    int textToSave=cell==((ArrayList)dragState.get(4)).size()?((ArrayList)dragState.get(4)).size()-1:cell;
                    String pickedText=((TextView)((ArrayList)dragState.get(4)).get(textToSave)).getText().toString();
                    dragState.set(8, pickedText);
                  }
                }
                
                break;
              }

              case 1://Move  
              {
                dragState=(ArrayList) Var_Object.get(740);
                boolean isMove=false;
                
                float colPos=x/(((float) dragState.get(2))/(float)3);                
                float rowPos=y/(((float) dragState.get(3))/(float)4);
                
                if ((int)(colPos)!=(int)dragState.get(6))   isMove=true;
                if ((int)(y)!=(int)dragState.get(7))   isMove=true;
                
                if ((y>0) & (y< (float)dragState.get(3)) &  (isMove==true))
                {
                  int col=(int)(colPos);
                  int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(col)).x;
                  int row=(int)(rowPos);
                  int cellRow=row*3;
                  int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(cellRow)).y;
                  
                  if (((col!=0) & (row==3) & ((col!=2) & (row==3))) || row<3)
                  {
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;
                    ((View)dragState.get(0)).requestLayout();
                    
                    dragState.set(6, col);
                    dragState.set(7, row);
                    
                    int cell=cellRow+col;
                    int textToSave=cell==((ArrayList)dragState.get(4)).size()?((ArrayList)dragState.get(4)).size()-1:cell;
                    String pickedText=((TextView)((ArrayList)dragState.get(4)).get(textToSave)).getText().toString();
                    dragState.set(8, pickedText);
                  }
                }
                
                break;
              }

              case 2://UP
              {
                // A touch that began below the grid picked nothing (slot 8 is null), so the level stays.
                if (((ArrayList) Var_Object.get(740)).get(8)==null) break;
                // Steps from years down to months: 990140-0 comes in from 0.0 to 1.0, 990130-0
                // goes from 1.0 to 2.0, and both level tags become 1. The picked year is then sent
                // as the new title.
                Animator_Object(0, Object("990140-0"), durationMs, 0.0f, 1.0f, null);
                Animator_Object(0, Object("990130-0"), durationMs, 1.0f, 2.0f, null);
                ((ArrayList) Object("990170-0").getTag()).set(1, 1); 
                ((ArrayList) Object("993000-0").getTag()).set(1, 1); 
                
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
                  dragState=(ArrayList) Var_Object.get(740);
                
                  dragState.clear();
                  dragState.add(Object("991440-0"));//0
                  dragState.add(Object("991440-0").getLayoutParams());//1
                  dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990120-0").getLayoutParams()).width);//2
                  dragState.add((float)((AbsoluteLayout.LayoutParams)Object("990120-0").getLayoutParams()).height);//3

                  ViewGroup decadeGrid=(ViewGroup)Object("990120-0");                
                  ArrayList<ViewGroup.LayoutParams> xy=new ArrayList<>();
                  ArrayList<View> views=new ArrayList<>(); 

                  for (int jj=1;jj<decadeGrid.getChildCount();jj++)
                  {
                    xy.add(decadeGrid.getChildAt(jj).getLayoutParams());
                    views.add(decadeGrid.getChildAt(jj));
                  }                 

                  dragState.add(views);//4
                  dragState.add(xy);//5
                  dragState.add(0);//6 last column
                  dragState.add(0);//7 last row
                  dragState.add(null);//8 selected text
                  
                  // Uses the same cell arithmetic as the month grid, but here all 12 cells can be
                  // picked.
                  if (y<(float)dragState.get(3))
                  {
                    float colPos=x/(((float) dragState.get(2))/(float)3);
                    int col=(int)(colPos);
                    int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(col)).x;
                                      
                    float rowPos=y/(((float) dragState.get(3))/(float)4);
                    int cellRow=(int)(rowPos)*3;
                    int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(cellRow)).y;

                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;

                    ((View)dragState.get(0)).requestLayout();

                    String pickedText=((TextView)((ArrayList)dragState.get(4)).get(cellRow+col)).getText().toString();
                    dragState.set(8, pickedText);
                  }

                  break;  
                }
                  
                  
                case 1://Move                
                {
                  dragState=(ArrayList) Var_Object.get(740);
                  boolean isMove=false;
                  
                  float colPos=x/(((float) dragState.get(2))/(float)3);
                  float rowPos=y/(((float) dragState.get(3))/(float)4);
                            
                  if ((int)(colPos)!=(int)dragState.get(6))   isMove=true;
                  if ((int)(y)!=(int)dragState.get(7))   isMove=true;
                
                  if ((y>0) & (y< (float)dragState.get(3)) &  (isMove==true))
                  {
                    int col=(int)(colPos);
                    int markerX=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(col)).x;
                    int row=(int)(rowPos);
                    int cellRow=row*3;
                    int markerY=((AbsoluteLayout.LayoutParams)((ArrayList) dragState.get(5)).get(cellRow)).y;
                 
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).x=markerX;
                    ((AbsoluteLayout.LayoutParams)dragState.get(1)).y=markerY;

                    ((View)dragState.get(0)).requestLayout();
                  
                    dragState.set(6, col);
                    dragState.set(7, row);
                    
                    String pickedText=((TextView)((ArrayList)dragState.get(4)).get(cellRow+col)).getText().toString();
                    dragState.set(8, pickedText);
                  } 
              
                  break;
                }
                    

                case 2://UP
                {
                  // A touch that began below the grid picked nothing (slot 8 is null), so the level stays.
                  if (((ArrayList) Var_Object.get(740)).get(8)==null) break;
                  // Steps from decades down to years in the same way, with both level tags set to
                  // 2.
                  Animator_Object(0, Object("990130-0"), durationMs, 0.0f, 1.0f, null);
                  Animator_Object(0, Object("990120-0"), durationMs, 1.0f, 2.0f, null);
                  ((ArrayList) Object("990170-0").getTag()).set(1, 2); 
                  ((ArrayList) Object("993000-0").getTag()).set(1, 2); 
                  
                  ViewGroup yearGrid=(ViewGroup)Object("990130-0");
                  // The first three characters of the picked decade renumber every year cell, with
                  // child jj getting the prefix plus jj-1. Example: "2010" gives "2010" to "2019"
                  // in children 1 to 10.
                  String decadePrefix=((ArrayList) Var_Object.get(740)).get(8).toString().substring(0,3);
                  for (int jj=1;jj<yearGrid.getChildCount();jj++)
                  {
                    ((TextView)yearGrid.getChildAt(jj)).setText(decadePrefix+Integer.toString(jj-1));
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
     * Applies the Messages that Calendar_Potok posts, on this Handler's looper thread. arg1
     * selects the case, and obj is an ArrayList of the views and values. Every case runs inside
     * one try, so a bad item, such as a null params object, drops only that message and later
     * messages still run.
     */
    static Handler myHandle_Calendar = new Handler()
      {
        @Override
        public void handleMessage(Message input)
        {
          try
          {   
        
          switch (input.arg1)
          {
              
            case 1:
              
              ((TextView)((ArrayList)input.obj).get(0)).setText((String)((ArrayList)input.obj).get(1));             
              ((TextView)((ArrayList)input.obj).get(0)).setTextColor(Color.parseColor((String)((ArrayList)input.obj).get(2)));
              ((TextView)((ArrayList)input.obj).get(0)).setHint((String)((ArrayList)input.obj).get(3));
            
              
              // Passes 990195-0 and the selected date to Runnable_Potok_Calendar, with the hint
              // just set as the fourth part.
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
              
              // Only the day-marker message has more than two items. Setting x to -X(720) on items
              // 2 to 4 moves those views to the left. When 990360-0 is itself the marker being
              // placed, its own params are skipped.
              if (((ArrayList)input.obj).size()>2)
              {   
                if (((View)((ArrayList)input.obj).get(0)).getId()!=990360) ((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(2)).x=-X(720).intValue();              
                ((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(3)).x=-X(720).intValue();                 
                ((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(4)).x=-X(720).intValue(); 
              }
              
              AbsoluteLayout.LayoutParams placedParams = (AbsoluteLayout.LayoutParams) ((View)((ArrayList)input.obj).get(0)).getLayoutParams();            
              // movedX and movedY are the distance from the old place to the new one; for example,
              // old x 100 and new x 340 give 240. For 990360-0, Anim_Object mode 15 receives -240
              // and -movedY over 400 ms.
              int movedX=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).x-placedParams.x;
              int movedY=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).y-placedParams.y;
              placedParams.x=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).x;
              placedParams.y=((AbsoluteLayout.LayoutParams)((ArrayList)input.obj).get(1)).y;
              
              ((View)((ArrayList)input.obj).get(0)).requestLayout();   
              
              if (((View)((ArrayList)input.obj).get(0)).getId()==990360)            
                Anim_Object(15,(View)((ArrayList)input.obj).get(0),400, 0, -movedX, 0, -movedY, 0);  
              
              break;     
              
              
            case 6:   
              
              ((TextView)((ArrayList)input.obj).get(0)).setText((String)((ArrayList)input.obj).get(1)); 
              break;
              
              
            case 7:    
              
              new Runnable_Potok_Calendar("1"+ "&" + (String)(((ArrayList)input.obj).get(0))+ "&" + (String)(((ArrayList)input.obj).get(1))).Thread_Potok();
              
              break;
              
              
            case 8:    
              
              // Resets to today's month through Click_990190, which reads neither of its
              // arguments.
              Click_990190(null,0);
              
              break;
              
              
            case 10:    
              
              // Runs the same 600 ms close sequence as Click_993150, including the restart of
              // Calendar_Potok named from 990195-0's text.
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
