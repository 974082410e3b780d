/*
 * Holds one trip or event row for UserCustomAdapter. The fields are package-private, so the
 * adapter's filter reads name directly. That adapter shows address as the date and location as the
 * budget, and passes them on under those meanings. The constructor fills every field except
 * Event_budget and Event_start_date, which stay null until their setters are called.
 */
package com.fennelin.tripExpens.CustomLists;

public class User
{
    /**
     * These start as null; the other fields have no initializer and also default to null.
     */
    String name=null;
    String address=null;
    String location=null;
	String EventsTypes;
	String Event_budget;
	String Event_start_date;
	String Event_end_date;
	String EventTotalExpense;
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getAddress() {
	return address;
}
public void setAddress(String address) {
	this.address = address;
}
public String getLocation() {
	return location;
}
public void setLocation(String location) {
	this.location = location;
}
public String getEventIds() {
	return EventIds;
}
public void setEventIds(String eventIds) {
	EventIds = eventIds;
}
public String getEventsTypes() {
	return EventsTypes;
}
public void setEventsTypes(String eventsTypes) {
	EventsTypes = eventsTypes;
}
public String getEvent_description() {
	return Event_description;
}
public void setEvent_description(String event_description) {
	Event_description = event_description;
}
public String getEvent_budget() {
	return Event_budget;
}
public void setEvent_budget(String event_budget) {
	Event_budget = event_budget;
}
public String getEvent_currency() {
	return Event_currency;
}
public void setEvent_currency(String event_currency) {
	Event_currency = event_currency;
}
public String getEvent_start_date() {
	return Event_start_date;
}
public void setEvent_start_date(String event_start_date) {
	Event_start_date = event_start_date;
}
public String getEvent_end_date() {
	return Event_end_date;
}
public void setEvent_end_date(String event_end_date) {
	Event_end_date = event_end_date;
}
public String getEventTotalExpense() {
	return EventTotalExpense;
}
public void setEventTotalExpense(String eventTotalExpense) {
	EventTotalExpense = eventTotalExpense;
}



	/**
	 * These fields are declared after the methods, which Java allows; the constructor and the
	 * getters use them the same way as the fields above.
	 */
	String Event_description;
	String Event_currency;
	String EventIds;

/**
 * The arguments are positional and all Strings, so their order must follow this list: ids fourth,
 * then types, description, currency, end date and total expense.
 */
public User(String name, String address, String location,
		String eventIds, String eventsTypes, String event_description,String event_currency,
		String event_end_date,String eventTotalExpense) {
	super();
	this.name = name;
	this.address = address;
	this.location = location;
	EventIds = eventIds;
	EventsTypes = eventsTypes;
	Event_description = event_description;
	Event_currency =event_currency;
	Event_end_date =event_end_date;
	EventTotalExpense =eventTotalExpense;
	
}
	
	
}
