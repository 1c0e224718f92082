/*
 * Converts a REST UserEntity into the app's User model by running one small step per field, each
 * reading from the entity and writing into the same User, which it then returns. Nested parts such
 * as address, avatar, cover, level, profiles and notification counts are handed to their own
 * mappers. Missing Boolean flags become false and missing rating counts become 0, while empty
 * strings mostly leave the User field as the constructor made it. A bad birthdate or a failure
 * while mapping profiles is reported through ErrorReporter and skipped, so the rest of the user is
 * still mapped.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Avatar;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.restV1.entity.AddressEntity;
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity;
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity;
import com.welmelio.guudjob.android.restV1.entity.UserEntity;
import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

import app.util.DateUtils;
import app.util.ErrorReporter;

import java.text.ParseException;
import java.util.List;

import text.TextNormalizer;

public class UserMapper {

    /**
     * Tag passed to ErrorReporter when the birthdate or profile steps catch an exception.
     */
    private static final String TAG = "UserMapper";

    /**
     * Steps run in this order and each writes into the same User.
     */
    public static User transform(UserEntity entity) {
        // The entity must not be null: the first step calls entity.getId() and would throw a
        // NullPointerException.
        User user = new User();
        user = transformId(user, entity);
        user = transformName(user, entity);
        user = transformFullName(user, entity);
        user = transformSurname(user, entity);
        user = transformEmail(user, entity);
        user = transformAvatar(user, entity);
        user = transformCover(user, entity);
        user = transformPhone(user, entity);
        user = transformBirthdate(user, entity);
        user = transformProfiles(user, entity);
        user = transformLevel(user, entity);
        user = transformUnreadNotifications(user, entity);
        user = transformAddress(user, entity);
        user = transformLink(user, entity);
        user = transformPerformedRatingCount(user, entity);
        user = transformHasCompany(user, entity);
        user = transformMainCompanyId(user, entity);
        user = transformAskLocation(user, entity);
        user = transformPremium(user, entity);
        user = transformLocale(user, entity);
        user = transformChatToken(user, entity);
        user = transformChatId(user, entity);
        user = transformReviewEnabled(user, entity);

        return user;
    }

    private static User transformAddress(User user, UserEntity entity) {
        AddressEntity addressEntity = entity.getAddressEntity();
        // A missing address is skipped rather than set to null, leaving whatever address the new
        // User already had.
        if (addressEntity != null) {
            user.setAddress(AddressMapper.transformToModel(addressEntity));
        }
        return user;
    }

    private static User transformAskLocation(User user, UserEntity entity) {
        Boolean none = entity.getAskLocation();
        // A null flag is mapped to false instead of being unboxed, which would throw; for example
        // null gives false and TRUE gives true.
        user.setAskLocation(none == null ? false : none);
        return user;
    }

    private static User transformAvatar(User user, UserEntity entity) {
        AvatarEntity avatarEntity = entity.getAvatar();
        if (avatarEntity != null) {
            user.setAvatar(AvatarMapper.transform(avatarEntity));
        } else {
            Avatar avatar = new Avatar();
            String url = entity.getPictureUrl();
            if (!TextUtils.isEmpty(url)) {
                avatar.setBigUrl(url);
                avatar.setMediumUrl(url);
                avatar.setSmallUrl(url);
            }
            user.setAvatar(avatar);
        }
        return user;
    }

    private static User transformBirthdate(User user, UserEntity entity) {
        String birthdate = entity.getBirthdate();
        if (!TextUtils.isEmpty(birthdate)) {
            try {
                user.setBirthdate(DateUtils.parseDate(birthdate));
            } catch (ParseException e) {
                ErrorReporter.INSTANCE.logError(TAG, e);
            }
        }
        return user;
    }

    private static User transformChatId(User user, UserEntity entity) {
        // Chat id and chat token are copied as given, null included, with no emptiness check.
        user.setChatId(entity.getChatId());
        return user;
    }

    private static User transformChatToken(User user, UserEntity entity) {
        user.setChatToken(entity.getChatToken());
        return user;
    }

    private static User transformCover(User user, UserEntity entity) {
        AvatarEntity avatarEntity = entity.getCover();
        // Unlike the avatar, a missing cover has no fallback and is simply not set.
        if (avatarEntity != null) {
            user.setCover(AvatarMapper.transform(avatarEntity));
        }
        return user;
    }

    private static User transformEmail(User user, UserEntity entity) {
        String email = entity.getEmail();
        if (!TextUtils.isEmpty(email)) {
            // The email is only trimmed, not normalized like the names; a whitespace-only value
            // such as "  " passes the emptiness check and is stored as an empty string.
            user.setEmail(email.trim());
        }
        return user;
    }

    /**
     * A non-empty full name is what getFullName shows.
     */
    private static User transformFullName(User user, UserEntity entity) {
        String name = entity.getFullName();
        if (!TextUtils.isEmpty(name)) {
            // Trimming runs before normalization, so "  Ana " is normalized as "Ana".
            name = TextNormalizer.normalize(name.trim());
            user.setFullName(name);
        }
        return user;
    }

    private static User transformHasCompany(User user, UserEntity entity) {
        Boolean none = entity.getHas360Company();
        // Same null-to-false rule as askLocation.
        user.setHas360Company(none == null ? false : none);
        return user;
    }

    private static User transformId(User user, UserEntity entity) {
        String id = entity.getId();
        // An empty id leaves the User's id as the constructor left it.
        if (!TextUtils.isEmpty(id)) {
            user.setId(id);
        }
        return user;
    }

    private static User transformLevel(User user, UserEntity entity) {
        UserLevelEntity levelEntity = entity.getLevel();
        // Unlike address and cover, a missing level is written explicitly as null.
        user.setLevel(levelEntity != null ? UserLevelMapper.transform(levelEntity) : null);
        return user;
    }

    private static User transformLink(User user, UserEntity entity) {
        user.setLink(entity.getUrlToShare());
        return user;
    }

    private static User transformLocale(User user, UserEntity entity) {
        user.setLocale(entity.getLocale());
        return user;
    }

    private static User transformMainCompanyId(User user, UserEntity entity) {
        user.setMainCompanyId(entity.getMainCompanyId());
        return user;
    }

    private static User transformName(User user, UserEntity entity) {
        String name = entity.getName();
        if (!TextUtils.isEmpty(name)) {
            name = TextNormalizer.normalize(name.trim());
            user.setName(name);
        }
        return user;
    }

    private static User transformPerformedRatingCount(User user, UserEntity entity) {
        Integer totalRatesMade = entity.getTotalRatesMade();
        Integer totalVoidRatesMade = entity.getTotalVoidRatesMade();
        // Each count is taken as 0 when null before summing; for example, 3 ratings and 2 void
        // ones give 5, and 3 with null gives 3.
        int count = (totalRatesMade == null ? 0 : totalRatesMade) + (totalVoidRatesMade != null ? totalVoidRatesMade : 0);
        user.setPerformedRatingTotalCount(count);
        return user;
    }

    private static User transformPhone(User user, UserEntity entity) {
        String phone = entity.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // Unlike the email, the phone is stored untrimmed.
            user.setPhone(phone);
        }
        return user;
    }

    private static User transformPremium(User user, UserEntity entity) {
        Boolean premium = entity.isPremium();
        user.setPremium(premium == null ? false : premium);
        return user;
    }

    private static User transformProfiles(User user, UserEntity entity) {
        List<ProfileEntity> profileEntities = entity.getProfiles();
        if (profileEntities != null) {
            // A new ProfileMapper is created per call; any exception, unchecked ones included, is
            // logged and leaves the profiles unset rather than failing the whole user.
            try {
                ProfileMapper mapper = new ProfileMapper();
                user.setProfiles(mapper.transformList(profileEntities));
            } catch (Exception e) {
                ErrorReporter.INSTANCE.logError(TAG, e);
            }
        }
        return user;
    }

    private static User transformSurname(User user, UserEntity entity) {
        String surname = entity.getSurname();
        if (!TextUtils.isEmpty(surname)) {
            surname = TextNormalizer.normalize(surname.trim());
            user.setSurname(surname);
        }
        return user;
    }

    private static User transformUnreadNotifications(User user, UserEntity entity) {
        // Both unread counts are passed as they come, possibly null; how they combine is left to
        // UserNotificationCountMapper.
        user.setNotificationCount(UserNotificationCountMapper.transform(entity.getUnreadNotifications(), entity.getUnreadChats()));
        return user;
    }

    private static User transformReviewEnabled(User user, UserEntity entity) {
        // No default is applied here, unlike the askLocation, company and premium flags.
        user.setReviewEnabled(entity.getReviewEnabled());
        return user;
    }
}
