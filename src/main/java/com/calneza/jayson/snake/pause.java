/*
 * Holds one pause row: an integer id and a byte array, kept by reference without copying, which
 * DatabaseHandler stores as a blob.
 */
package com.calneza.jayson.snake;

public class pause {
    int _id;
    byte[] _bytes;

    public pause(){

    }
    public pause(int id, byte[] bytes){
        this._id = id;
        this._bytes = bytes;

    }

    public void setID(int id){
        this._id = id;
    }

    public int getID(){
        return this._id;
    }

    public byte[] getBytes(){
        return this._bytes;
    }

    public void setBytes(byte[] b){
        this._bytes = b;
    }




}
