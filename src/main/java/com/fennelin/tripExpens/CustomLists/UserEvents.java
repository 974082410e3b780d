/*
 * Holds one expense record as eight strings, all set through the constructor in a fixed order and
 * each readable and replaceable through a getter and setter pair. No value is parsed, checked or
 * converted, so amount, date and time stay exactly as given, including null.
 */
package com.fennelin.tripExpens.CustomLists;

public class UserEvents
{
    /**
     * The fields have package access, so classes in the same package can read or write them
     * directly, bypassing the accessors.
     */
    String ExpenseID,ExpenseType, ExpenseAmount, Expense_Date, Expense_Time, Expense_Image, ExpenseAccount,EventId;

    public String getExpenseID() {
        return ExpenseID;
    }

    public void setExpenseID(String expenseID) {
        ExpenseID = expenseID;
    }

    public String getExpenseType() {
        return ExpenseType;
    }

    public void setExpenseType(String expenseType) {
        ExpenseType = expenseType;
    }

    public String getExpenseAmount() {
        return ExpenseAmount;
    }

    public void setExpenseAmount(String expenseAmount) {
        ExpenseAmount = expenseAmount;
    }


    public String getExpense_Date() {
        return Expense_Date;
    }

    public void setExpense_Date(String expense_Date) {
        Expense_Date = expense_Date;
    }

    public String getExpense_Time() {
        return Expense_Time;
    }

    public void setExpense_Time(String expense_Time) {
        Expense_Time = expense_Time;
    }

    public String getExpense_Image() {
        return Expense_Image;
    }

    public void setExpense_Image(String expense_Image) {
        Expense_Image = expense_Image;
    }

    public String getExpenseAccount() {
        return ExpenseAccount;
    }

    public void setExpenseAccount(String expenseAccount) {
        ExpenseAccount = expenseAccount;
    }


    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    /**
     * Arguments are assigned by position, so swapping two of these same-typed strings at a call
     * site compiles but stores each value in the wrong field.
     */
    public UserEvents(String ExpenseID,String ExpenseType,String ExpenseAmount,String Expense_Date, String Expense_Time,  String Expense_Image, String ExpenseAccount,String EventId)
    {
        this.ExpenseID=ExpenseID;
        this.ExpenseType=ExpenseType;
        this.ExpenseAmount=ExpenseAmount;
        this.Expense_Date=Expense_Date;
        this.Expense_Time=Expense_Time;
        this.Expense_Image=Expense_Image;
        this.ExpenseAccount=ExpenseAccount;
        this.EventId=EventId;
    }
}
