/*
 * Prints a value to standard output on its own line, with overloads for strings, numbers and
 * objects; a null string prints as an empty line.
 */
package com.pro.common.utils;

public class ConsolePrinter {

    public static void print(String msg) {
        if (msg == null)
            msg = "";
        System.out.println(msg);
    }

    public static void print(int msg) {
        System.out.println(msg + "");
    }

    public static void print(float msg) {
        System.out.println(msg + "");
    }

    public static void print(double msg) {
        System.out.println(msg + "");
    }

    public static void print(Object msg) {
        // Concatenating with "" turns a null object into the text "null" instead of throwing.
        System.out.println(msg + "");
    }
}
