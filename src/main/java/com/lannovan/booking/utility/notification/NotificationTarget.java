/*
 * Holds one observer registration: the owner used for removal, the callback, the name used for
 * matching, and a Notification wrapping the info fixed at registration.
 */
package com.lannovan.booking.utility.notification;

public class NotificationTarget {
    private final Object target;

    public final Object getTarget(){
        return this.target;
    }

    /**
     * A non-static inner class, so each instance belongs to its NotificationTarget; callbacks
     * receive it as registration-time info, apart from the post-time argument.
     */
    public class Notification {
        private Object userInfo;
        public final Object getUserInfo(){
            return this.userInfo;
        }

        public Notification(Object userInfo){
            this.userInfo = userInfo;
        }
    }
    private final NotificationCenter.NotificationCallBack action;
    public final NotificationCenter.NotificationCallBack getAction(){
        return this.action;
    }

    private final String name;
    public final String getName(){
        return this.name;
    }

    private final Notification notification;
    public final Notification getNotification(){ return this.notification; }
    public NotificationTarget(Object target,NotificationCenter.NotificationCallBack action, String name, Object userInfo){
        this.target = target;
        this.action = action;
        this.name = name;
        this.notification = new Notification(userInfo);
    }
}
