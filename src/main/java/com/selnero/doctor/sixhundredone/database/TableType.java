/*
 * Maps each table to the name it is created under. The names for SubscriberDAO, NotificationDao,
 * NotificationChatDao, OfflineMessages and ChatDao come from those classes' TABLE_NAME constants,
 * so each stays in step with its class.
 */
package com.selnero.doctor.sixhundredone.database;

/**
 * The app's tables and the names they are created under.
 */
public enum TableType {
	ChannelTable("channel"),
	SubscriberTable(SubscriberDAO.TABLE_NAME),
	NOTIFICATIONTable(NotificationDao.TABLE_NAME),
	NotificationChatTable(NotificationChatDao.TABLE_NAME),
	CHATMESSAGETABLE("chat_message"),
	OFFLINEMESSAGETABLE(OfflineMessages.TABLE_NAME),
	ChatTable(ChatDao.TABLE_NAME);

	private final String tableName;

	TableType(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}
}
