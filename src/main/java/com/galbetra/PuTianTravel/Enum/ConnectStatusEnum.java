/*
 * Four network connection states, each bound to an int code from 1 through 4 in declaration order.
 */
package com.galbetra.PuTianTravel.Enum;

public enum ConnectStatusEnum {
    UnAvailable(1),//未联网
    Available(2),//联网
    Connected(3),//有线连接成功
    Online(4);//在线状态,wifi连接成功


    int value = 1;
    ConnectStatusEnum(int value){
        this.value = value;
    }

}
