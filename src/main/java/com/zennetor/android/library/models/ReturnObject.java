package com.zennetor.android.library.models;

/**
 * One row of the drawer menu: its name, group, flags and link values, as DrawerMenuBuilder fills
 * them (Value08 marks a vitamins-menu row, Value09 a drill-down, Value10 the first drill-down row,
 * Value11 the last row, Value12 a special row).
 */
public class ReturnObject {
    public String Value1;
    public Integer Value03;
    public boolean Value04;
    public String Value05;
    public String Value06;
    public String Value07;
    public boolean Value08;
    public boolean Value09;
    public boolean Value10;
    public boolean Value11;
    public boolean Value12;
    public boolean Value13;
}
