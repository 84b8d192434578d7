// Stand-in for sea_monster's AbstractHttpRequest (the HTTP layer inside RongCloud's kit): a request.
package com.sea_monster.network;

public abstract class AbstractHttpRequest {
}
