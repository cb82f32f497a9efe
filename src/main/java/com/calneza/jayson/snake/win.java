/*
 * Holds one score row: an integer id matching the table key and the score that DatabaseHandler
 * reads and writes.
 */
package com.calneza.jayson.snake;

public class win {
    int _id;
    int score;

    public win(){}

    public win(int id, int score){
        this._id = id;
        this.score = score;

    }

    public void setID(int id){
        this._id = id;
    }

    public int getID(){
        return this._id;
    }

    public int getScore(){
        return this.score;
    }

    public void setScore(int c){
        this.score=c;

    }




}
