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
        // WeChat's web API (HttpClient rewrites https://api.weixin.qq.com to the backend)
        r.put("/sns/oauth2/access_token", Accounts::wechatAccessToken);
        r.put("/sns/userinfo", Accounts::wechatUserInfo);
    }
}
