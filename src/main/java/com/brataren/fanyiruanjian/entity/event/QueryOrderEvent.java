package com.brataren.fanyiruanjian.entity.event;

/**
 * Posted (sticky) when a WeChat payment returns to the app, so the card page reloads the account.
 */
public class QueryOrderEvent {
}
