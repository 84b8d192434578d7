package com.dorvenia.app.mei.activity.user;

/**
 * Re-evaluates the finish button whenever the code or password text changes (the same watcher as
 * ForgetPwdTextWatcher, under the name the input fields use).
 */
class ForgetPwdInputWatcher extends ForgetPwdTextWatcher {

    ForgetPwdInputWatcher(LoginForgetPwdActivity activity) {
        super(activity);
    }
}
