/*
 * Keeps one Custom_Bean in a static field shared by all callers; clear swaps in a new empty
 * Custom_Bean, and bean stays null only if that construction throws.
 */
package com.base.appapplication.adapes;

import com.base.appapplication.chiaane.Custom_Bean;

public class Object_data {
   public static Custom_Bean bean;

    public static void setBean (Custom_Bean bean1){
        bean = bean1;
    }
    public static Custom_Bean getBean(){
        return bean;
    }
    public static void clear(){
        try {
            bean = null;
            bean = new Custom_Bean();
        }catch (Exception ignored){

        }
    }
}
