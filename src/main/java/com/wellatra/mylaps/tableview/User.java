package com.wellatra.mylaps.tableview;

/**
 * A row of the demo table; the columns bind by field name.
 */
public class User {
    private String name;
    private int age;
    private String gender;
    private String department;
    private double salary;

    public User(String name, int age, String gender, String department, double salary) {
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.department = department;
        this.salary = salary;
    }
}
