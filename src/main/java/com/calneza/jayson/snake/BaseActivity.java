/*
 * Keeps one integer state in a static field, so every instance shares it.
 */
package com.calneza.jayson.snake;

import android.app.Application;

public class BaseActivity extends Application {
    protected static int state = 0;

    public void setState(int s){
        state=s;
    }

    public int getState(){
        return state;
    }
}
