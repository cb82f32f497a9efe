/*
 * Models a snake on a grid with x from 0 to 16 and y from 0 to 9, starting as one part at (9, 4)
 * with a random apple. Each move checks the wall and the body, moves the head one cell, checks for
 * the apple, then shifts each later part into the cell the part ahead of it left. Eating adds a
 * part, raises count and places a new apple.
 */
package com.calneza.jayson.snake;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Random;

public class snake implements Serializable {
    LinkedList<snakepart> snake;
    snakepart head;
    int speed;
    apple apple;
    int type;
    int count;
    int[][] board;
    int movement;
    int currx;
    int curry;
    MediaPlayer mp;

    public snake(){
        snake= new LinkedList<snakepart>();
        head= new snakepart(9,4);
        snake.add(head);
        appleGenerator();
        speed=450;
    }

    public void setSound(MediaPlayer mp){this.mp=mp;}

    public void setSpeed(int s){speed=s;}

    public int getSpeed(){return speed;}

    public int getMovement(){return movement;}

    public int getType(){
        return type;
    }

    public void setMovement(int m){movement=m;}

    public void setType(int t){type=t;}

    public int getCount(){
        return count;
    }

    public apple getApple(){
        return apple;
    }

    /**
     * Retries until the cell is off the snake and shares neither column nor row with currx and
     * curry; before any move both are 0, so column 0 and row 0 are excluded.
     */
    public void appleGenerator(){
        Random rand= new Random();
        int x=rand.nextInt(17);
        int y=rand.nextInt(10);
        while(!checkSnake(x, y) || x==currx || y==curry){
            x=rand.nextInt(17);
            y=rand.nextInt(10);
        }
        apple=new apple(x,y);
    }

    /**
     * The new part starts on the tail's cell; the shift loop that follows in the same move sets it
     * to that same cell, so it stays where the old tail was and the body grows by one.
     */
    public void checkApple(int x,int y){
        if(x==apple.getX() && y==apple.getY()){
            count++;
            snake.add(new snakepart(snake.getLast().getX(),snake.getLast().getY()));
            appleGenerator();
        }
    }

    /**
     * Returns false when any part, head included, occupies (x, y).
     */
    public boolean checkSnake(int x, int y){
        for(int i=0; i<snake.size(); i++){
            if(snake.get(i).getX()==x && snake.get(i).getY()==y){
                Log.d("Check snake failed u", Integer.toString(x));
                Log.d("Check snake failed u", Integer.toString(y));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false and changes nothing at row 0 or when the target cell holds a part. Otherwise
     * the head moves first, its old cell is carried in x and y, and part i takes the old cell of
     * part i minus 1.
     */
    public boolean moveUp(){

        int x=snake.get(0).getX();
        int y=snake.get(0).getY();

        if(y-1<0){
            return false;
        }
        if(!checkSnake(x, y-1)) {
            Log.d("MoveUp failed u", "Lol");
            return false;
        }

        snake.get(0).setxy(x, y-1);
        currx=x;
        curry=y-1;
        checkApple(x, y-1);

        for(int i=1; i<snake.size(); i++){
            int tempx=snake.get(i).getX();
            int tempy=snake.get(i).getY();
            snake.get(i).setxy(x, y);

            x=tempx;
            y=tempy;
        }
        return true;
    }

    /**
     * Mirrors moveUp with y increasing; row 9 is the last allowed.
     */
    public boolean moveDown(){
        int x=snake.get(0).getX();
        int y=snake.get(0).getY();

        if(y+1>9){
            return false;
        }
        if(!checkSnake(x, y+1)) {
            Log.d("MoveDOWN failed u", "Lol");
            return false;
        }
        snake.get(0).setxy(x, y+1);
        currx=x;
        curry=y+1;
        checkApple(x, y+1);

        for(int i=1; i<snake.size(); i++){
            int tempx=snake.get(i).getX();
            int tempy=snake.get(i).getY();

            snake.get(i).setxy(x, y);

            x=tempx;
            y=tempy;
        }
        return true;
    }

    /**
     * Mirrors moveUp with x decreasing; column 0 is the last allowed.
     */
    public boolean moveLeft(){
        int x=snake.get(0).getX();
        int y=snake.get(0).getY();

        if(x-1<0){
            return false;
        }
        if(!checkSnake(x-1, y)) {
            Log.d("MoveLeft failed u", "Lol");
            return false;}
        snake.get(0).setxy(x-1, y);
        currx=x-1;
        curry=y;
        checkApple(x-1, y);

        for(int i=1; i<snake.size(); i++){
            int tempx=snake.get(i).getX();
            int tempy=snake.get(i).getY();

            snake.get(i).setxy(x, y);

            x=tempx;
            y=tempy;
        }
        return true;
    }

    /**
     * Mirrors moveUp with x increasing; column 16 is the last allowed.
     */
    public boolean moveRight(){
        int x=snake.get(0).getX();
        int y=snake.get(0).getY();

        if(x+1>16){
            return false;
        }
        if(!checkSnake(x+1, y)) {
            Log.d("MoveRight failed u", "Lol");
            return false;
        }

        snake.get(0).setxy(x+1, y);
        currx=x+1;
        curry=y;
        checkApple(x+1, y);

        for(int i=1; i<snake.size(); i++){
            int tempx=snake.get(i).getX();
            int tempy=snake.get(i).getY();

            snake.get(i).setxy(x, y);

            x=tempx;
            y=tempy;
        }
        return true;
    }

    /**
     * Returns the live list, so a caller's changes alter the game state.
     */
    public LinkedList<snakepart> getSnake(){
        return snake;
    }
}
