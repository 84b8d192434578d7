package com.dorvenia.backend;

import java.util.Map;

/**
 * Every path the backend stand-in answers (the app's paths are in image.ApiUrls, config.ApiUrls
 * and api.ApiUrls; WeChat's under /sns/). One line per path: path -> handler.
 */
class Routes {
    static void register(Map<String, Backend.Handler> r) {
        // accounts and sessions
        r.put("/user/login", Accounts::login);
        r.put("/user/third_login", Accounts::thirdPartyLogin);
        r.put("/user/send_code", Accounts::sendCode);
        r.put("/user/check_code", Accounts::checkCode);
        r.put("/user/register", Accounts::register);
        r.put("/user/reset_password", Accounts::resetPassword);
        r.put("/user/logout", Accounts::logout);
        r.put("/user/info", Accounts::userInfo);
        r.put("/user/customer_info", Accounts::customerInfo);
        // messages
        r.put("/message/count", Messages::count);
        // SNS: posts, comments, praise, collections, follows, topics, friends (Social)
        r.put("/comment/list", Social::comments);
        r.put("/comment/send", Social::sendComment);
        r.put("/comment/delete", Social::deleteComment);
        r.put("/praise", Social::praise);
        r.put("/collect", Social::collect);
        r.put("/sns/list", Social::snsList);
        r.put("/sns/personal", Social::personal);
        r.put("/sns/send", Social::sendSns);
        r.put("/sns/delete", Social::deleteShares);
        r.put("/sns/attention", Social::attention);
        r.put("/sns/praise_users", Social::praiseUsers);
        r.put("/topic/users", Social::topicUsers);
        r.put("/topic/home", Social::topicHome);
        r.put("/topic/list", Social::topicPicker);
        r.put("/topic/more", Social::topics);
        r.put("/topic/sns", Social::topicDetail);
        r.put("/topic/follow", Social::topicCollect);
        r.put("/friend/follow", Social::follow);
        r.put("/friend/search", Social::search);
        r.put("/friend/recommend", Social::recommend);
        r.put("/friend/contacts", Social::contacts);
        r.put("/friend/platform", Social::platformFriends);
        // WeChat's web API (HttpClient rewrites https://api.weixin.qq.com to the backend)
        r.put("/sns/oauth2/access_token", Accounts::wechatAccessToken);
        r.put("/sns/userinfo", Accounts::wechatUserInfo);
    }
}
