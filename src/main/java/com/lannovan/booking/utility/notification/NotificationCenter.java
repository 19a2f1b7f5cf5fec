/*
 * Implements a name-keyed publish/subscribe hub within the process. Observers register a callback
 * with an owner object, a name and fixed info; postNotification walks registrations in insertion
 * order and calls each callback whose name matches case-insensitively, passing the stored
 * Notification and the post-time info. Removal is by owner, optionally narrowed to one name.
 */
package com.lannovan.booking.utility.notification;

import java.util.ArrayList;

public class NotificationCenter {
    private static NotificationCenter __SharedNotificationCenter;
    /**
     * Creates the shared instance on first call; later calls return that same object.
     */
    public static NotificationCenter defaultCenter(){
        if(NotificationCenter.__SharedNotificationCenter == null)
            __SharedNotificationCenter = new NotificationCenter();
        return NotificationCenter.__SharedNotificationCenter;
    }

    private NotificationCenter(){
    };

    private ArrayList<NotificationTarget> notiTarget = new ArrayList<NotificationTarget>();


    public void addObserver(Object target,NotificationCallBack action,String name,Object notiInfo){
        // A null action is dropped. Duplicates are not checked, so registering the same owner and
        // name twice gives two calls per post.
        if(action!=null)
            notiTarget.add(new NotificationTarget(target,action,name,notiInfo));
    }

    public void removeObserver(Object target){
        // Matches are collected first, because removing from the list inside the for-each would
        // break the iteration.
        ArrayList<NotificationTarget> Arrays = new ArrayList<NotificationTarget>();
        for(NotificationTarget noti:this.notiTarget){
            if(noti.getTarget().equals(target)){
                Arrays.add(noti);
            }
        }
        this.notiTarget.removeAll(Arrays);
        Arrays.clear();
    }

    public void removeObserver(Object target,String name){
        ArrayList<NotificationTarget> Arrays = new ArrayList<NotificationTarget>();
        for(NotificationTarget noti:this.notiTarget){
            // Name matching here is exact and case-sensitive, unlike postNotification.
            if(noti.getTarget().equals(target) && noti.getName().equals(name)){
                Arrays.add(noti);
            }
        }
        this.notiTarget.removeAll(Arrays);
        Arrays.clear();
    }

    public void postNotification(String name,Object notiInfo){
        synchronized (this.notiTarget) {
            try {
                // The catch wraps the whole loop, so an exception from one callback stops delivery
                // to later matching observers; it is printed, not rethrown.
                for (NotificationTarget noti : this.notiTarget) {
                    if (noti.getName().equalsIgnoreCase(name))
                        noti.getAction().notificationChange(noti.getNotification(), notiInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface NotificationCallBack {
        void notificationChange(NotificationTarget.Notification noti,Object notiInfo);
    }

    /**
     * Names for addObserver and postNotification; each value equals its constant's name.
     */
    public interface NOTIFICATION_NAME {
        public static final String NOTIFICATION_LOGIN_CANCEL_NAME = "NOTIFICATION_LOGIN_CANCEL_NAME";
        public static final String NOTIFICATION_USER_INFO_CHANGE_NAME = "NOTIFICATION_USER_INFO_CHANGE_NAME";
        public static final String NOTIFICATION_USER_INFO_CHANGE_LEFT_MENU_ONLY = "NOTIFICATION_USER_INFO_CHANGE_LEFT_MENU_ONLY";
        public static final String NOTIFICATION_FILTER_DATA_CHANGE_NAME = "NOTIFICATION_FILTER_DATA_CHANGE_NAME";
        public static final String NOTIFICATION_SEARCH_DATA_CHANGE_NAME = "NOTIFICATION_SEARCH_DATA_CHANGE_NAME";
        public static final String NOTIFICATION_FAVORITE_REFRESH_NAME = "NOTIFICATION_FAVORITE_REFRESH_NAME";
        public static final String NOTIFICATION_DETAIL_AREA_REFRESH_NAME = "NOTIFICATION_DETAIL_AREA_REFRESH_NAME";
        public static final String NOTIFICATION_DETAIL_GPS_REFRESH = "NOTIFICATION_DETAIL_GPS_REFRESH";
    }
}
