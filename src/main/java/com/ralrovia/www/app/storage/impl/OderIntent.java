/*
 * Holds a process-wide flag behind one lazily created instance. The boolean is static, and
 * getInstance resets it to false only when that instance is first created.
 */
package com.ralrovia.www.app.storage.impl;

public class OderIntent {

    private static OderIntent instance;
    private static boolean isFromOder;

    public static OderIntent getInstance(){
        if(instance==null){
            instance=new OderIntent();
            isFromOder=false;
        }
        return instance;
    }

    public void setFromOrder(boolean bool){
        isFromOder=bool;
    }

    public boolean getFromOrder(){
        return isFromOder;
    }
}
