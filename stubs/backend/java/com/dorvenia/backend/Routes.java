// Backend stand-in: every path it answers and the handler of each.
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
        // booking: cities, shops, barbers, time slots, orders, shop comments (Booking)
        r.put("/city/list", Booking::cities);
        r.put("/shop/list", Booking::shops);
        r.put("/shop/", Booking::shops);
        r.put("/shop/detail", Booking::shopDetail);
        r.put("/shop/comments", Booking::shopComments);
        r.put("/barber/detail", Booking::barberDetail);
        r.put("/barber/comments", Booking::barberComments);
        r.put("/barber/services", Booking::services);
        r.put("/barber/times", Booking::times);
        r.put("/order/create", Booking::createOrder);
        r.put("/order/submit", Booking::submitOrder);
        r.put("/comment/praise", Booking::praiseComment);
        // home: banners, daily news, hair types and images, booking areas, QR check (Home)
        r.put("/home/banners", Home::banners);
        r.put("/news/list", Home::news);
        r.put("/news/detail", Home::newsDetail);
        r.put("/hair/types", Home::hairTypes);
        r.put("/hair/images", Home::hairImages);
        r.put("/hair/image_collect", Home::hairImageCollect);
        r.put("/city/areas", Home::areas);
        r.put("/qr/verify", Home::verifyQr);
        // my: orders, reviews, collections, default barber, my hair, hair records, my posts, fans (Mine)
        r.put("/order/list", Mine::orderList);
        r.put("/order/detail", Mine::orderDetail);
        r.put("/order/cancel", Mine::cancelOrder);
        r.put("/order/comment", Mine::orderComment);
        r.put("/collect/list", Mine::collections);
        r.put("/collect/cancel", Mine::cancelCollections);
        r.put("/user/default_barber", Mine::defaultBarber);
        r.put("/hair/my_collect", Mine::hairCollects);
        r.put("/hair/my_duang", Mine::duangs);
        r.put("/hair/mirror_delete", Mine::deleteDuang);
        r.put("/hair/record_delete", Mine::deleteHairRecords);
        r.put("/record/list", Mine::hairRecords);
        r.put("/record/add", Mine::addHairRecord);
        r.put("/sns/mine", Mine::mySns);
        r.put("/friend/fans", Mine::fans);
        r.put("/friend/focus", Mine::focuses);
        // settings and inbox: profile, head image, binding, feedback, message box (Settings)
        r.put("/user/update", Settings::update);
        r.put("/user/head_image", Settings::headImage);
        r.put("/user/bind", Settings::bind);
        r.put("/user/unbind", Settings::unbind);
        r.put("/user/feedback", Settings::feedback);
        r.put("/message/box", Settings::box);
        // WeChat's web API (HttpClient rewrites https://api.weixin.qq.com to the backend)
        r.put("/sns/oauth2/access_token", Accounts::wechatAccessToken);
        r.put("/sns/userinfo", Accounts::wechatUserInfo);
    }
}
