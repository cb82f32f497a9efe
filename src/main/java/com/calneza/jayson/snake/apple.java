/*
 * Holds the apple's board cell, which is set once in the constructor and afterwards only read
 * through the getters.
 */
package com.calneza.jayson.snake;

import java.io.Serializable;

/**
 * The apple's cell on the board. Serializable, since it is stored inside a paused snake.
 */
public class apple implements Serializable {
    int x;
    int y;

    public apple(int x, int y){
        this.x = x;
        this.y = y;
    }

    public int getX(){
        return x;
    }

    public int getY(){
        return y;
    }
}
