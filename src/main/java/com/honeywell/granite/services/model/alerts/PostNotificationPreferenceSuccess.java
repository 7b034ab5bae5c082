package com.honeywell.granite.services.model.alerts;

import androidx.annotation.Keep;

// Имя: PostNotificationPreferenceSuccess

// Успешный запрос на настройку уведомлений

@Keep
public class PostNotificationPreferenceSuccess {

}
