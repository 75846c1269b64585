// Stand-in for the base library's LoginOutEvent: posted on the bus once the user is logged out.
package com.qianfanyun.base.entity.event;

public class LoginOutEvent {
}
