/*
 * Reply wrapping one EditUserInfoEntity for EditUserInfoMapper to convert.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity;

public class EditUserInfoResponse {
    private EditUserInfoEntity user;

    public EditUserInfoEntity getUser() {
        return user;
    }
}
