package com.pelvavio.rupro;

import android.widget.AbsoluteLayout;

//класс для описания позиций объектов
public class Params_Obj {
    private int mX = 0;
    private int mY = 0;
    private int mH = 0;
    private int mW = 0;

    private int mHY = 0;
    private int mWX = 0;

    public int getX() {
        return this.mX;
    }

    public int getY() {
        return this.mY;
    }

    public int getH() {
        return this.mH;
    }

    public int getW() {
        return this.mW;
    }

    public int getHY() {
        return this.mHY;
    }

    public int getWX() {
        return this.mWX;
    }

    /**
     * Adds offset to each value, and only once to the two edge sums. For example, y=10, height=50
     * and offset=2 give mY=12, mH=52 and mHY=62. If the lookup throws, every field keeps its
     * earlier value.
     */
    public void setObj(String name, int offset) {
        try {
            AbsoluteLayout.LayoutParams param = Sdk_39_Main.Params(name);
            this.mY = param.y + offset;
            this.mX = param.x  + offset;
            this.mH = param.height + offset;
            this.mW = param.width  + offset;

            this.mHY = param.y + param.height + offset;
            this.mWX = param.x + param.width + offset;

        } catch (Throwable e) {

        }
    }


}
