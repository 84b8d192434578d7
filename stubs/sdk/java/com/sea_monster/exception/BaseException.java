// Stand-in for sea_monster's BaseException (the HTTP layer inside RongCloud's kit): a failed request.
package com.sea_monster.exception;

public class BaseException extends Exception {
}
