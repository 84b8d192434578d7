// Stand-in for sea_monster's ApiCallback (the HTTP layer inside RongCloud's kit): a request's result.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {
    void onComplete(AbstractHttpRequest request, Object result);

    void onFailure(AbstractHttpRequest request, BaseException e);
}
