/*
 * Holds one event for a chart list row: its id, name, budget, date, total expense and travel type,
 * all kept as Strings. UserChartsAdapters reads these values, showing the text fields and choosing
 * an icon from the travel type.
 */
package com.fennelin.tripExpens.CustomLists;

public class UserCharts
{
/**
 * The field is spelled Eventname, while its getter and setter use EventName.
 */
String Eventname =null;
	String EventId;
	String EventBudget;
	String EventDate;
	String EventTotalExpense;
	String EventTravelType;
	
	
	
	
public String getEventId() {
		return EventId;
	}


	public void setEventId(String eventId) {
		EventId = eventId;
	}


public String getEventName() {
	return Eventname;
}
public void setEventName(String eventName) {
	this.Eventname = eventName;
}
public String getEventBudget() {
	return EventBudget;
}
public void setEventBudget(String eventBudget) {
	EventBudget = eventBudget;
}
public String getEventDate() {
	return EventDate;
}
public void setEventDate(String eventDate) {
	EventDate = eventDate;
}
public String getEventTotalExpense() {
	return EventTotalExpense;
}
public void setEventTotalExpense(String eventTotalExpense) {
	EventTotalExpense = eventTotalExpense;
}
public String getEventTravelType() {
	return EventTravelType;
}
public void setEventTravelType(String eventTravelType) {
	EventTravelType = eventTravelType;
}


	/**
	 * The arguments are positional and all Strings, so the id must come first and the travel type
	 * last.
	 */
	public UserCharts(String eventId,String eventName, String eventBudget, String eventDate, String eventTotalExpense,
		String eventTravelType) {
	super();
	this.EventId=eventId;
	this.Eventname = eventName;
	this.EventBudget = eventBudget;
	this.EventDate = eventDate;
	this.EventTotalExpense = eventTotalExpense;
	this.EventTravelType = eventTravelType;
}
	
	
}
