/*
 * Lazily creates one instance of each DAO on first request and keeps it in a static field for
 * later requests, always passing the application instance as the Context. Each DAO constructor
 * calls DatabaseManager.initializeInstance, so whichever getter runs first is the one that sets up
 * the shared database manager. Fields start null and are only assigned here, never reset.
 */
package cn.solbenix.hk.dao;

import cn.solbenix.hk.HKApplication;

public class DaoProvider {

    /**
     * Each field stays null until its getter is first called.
     */
    private static WatchDao watchDao;
    private static ContactDao contactDao;
    private static AttributeDao attributeDao;
    /**
     * getFriendDao hands out this FriendDao instance.
     */
    private static FriendDao friendDao;
    private static ChatMessageDao chatMessageDao;
    private static PicDao picDao;
    private static WatchLogDao watchLogDao;
    private static FeeDao feeDao;


    /**
     * The first call builds the DAO, and its constructor also calls DatabaseManager.initializeInstance.
     * Later calls return the same object.
     */
    public static WatchDao getWatchDao() {
        if (null == watchDao) {
            watchDao = new WatchDao(HKApplication.getInstance());
        }
        return watchDao;
    }

    public static ContactDao getContactDao() {
        if (null == contactDao) {
            contactDao = new ContactDao(HKApplication.getInstance());
        }
        return contactDao;
    }

    public static AttributeDao getAttributeDao() {
        if (null == attributeDao) {
            attributeDao = new AttributeDao(HKApplication.getInstance());
        }
        return attributeDao;
    }

    public static FriendDao getFriendDao() {
        if (null == friendDao) {
            friendDao = new FriendDao(HKApplication.getInstance());
        }
        return friendDao;
    }

    public static ChatMessageDao getChatMessageDao() {
        if (null == chatMessageDao) {
            chatMessageDao = new ChatMessageDao(HKApplication.getInstance());
        }
        return chatMessageDao;
    }

    public static PicDao getPicDao() {
        if (null == picDao) {
            picDao = new PicDao(HKApplication.getInstance());
        }
        return picDao;
    }

    public static WatchLogDao getWatchLogDao() {
        if (null == watchLogDao) {
            watchLogDao = new WatchLogDao(HKApplication.getInstance());
        }
        return watchLogDao;
    }

    /**
     * The FeeDao is created once, kept in its static field, and handed back on every later call.
     */
    public static FeeDao getFeeDao() {
        if (null == feeDao) {
            feeDao = new FeeDao(HKApplication.getInstance());
        }
        return feeDao;
    }

}
