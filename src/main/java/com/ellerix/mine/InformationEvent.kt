/*
 * One-shot outcomes of an account-cancellation attempt, each a stateless singleton naming why
 * cancellation was refused or failed.
 */
package com.ellerix.mine

sealed interface InformationEvent {

    //注销之前需要用户取消订阅才可以
    object CancelAccountExistSubscriptionPermission : InformationEvent


    //没有注销账号的权限
    object CancelAccountNoPermission : InformationEvent

    //该用户存在订阅或者仍然存在权益，不可以注销
    object CancelAccountExistPermission : InformationEvent

    //账号注销失败
    object CancelAccountFailed : InformationEvent
}
