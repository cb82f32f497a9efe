/*
 * Holds one body cell whose position can change; the constructor goes through setxy, so both ways
 * of placing a part set the same two fields.
 */
package com.calneza.jayson.snake;

import java.io.Serializable;

/**
 * One cell of the snake's body. Serializable, since it is stored inside a paused snake.
 */
public class snakepart implements Serializable {
    int x;
    int y;

    public snakepart(int x, int y){
        setxy(x, y);
    }

    public void setxy(int x, int y){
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
