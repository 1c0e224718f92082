/*
 * Holds a user's profile data, avatar, cover, level, notification counts and company profiles, and
 * moves them between Android components as a Parcelable. The no-argument constructor fills the
 * non-null fields with empty strings and empty objects, while the parcel constructor rebuilds
 * state strictly in the order that writeToParcel writes it. The picture, cover and level getters
 * fall back to an empty string when their object is null, and getFullName prefers a stored full
 * name over joining name and surname.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmelio.guudjob.android.models.notification.UserLevel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild a User from a parcel; UserCreator
     * hands the parcel to the protected constructor.
     */
    public static final Creator<User> CREATOR = new UserCreator();

    @Nullable
    private UserAddress address;

    @NonNull
    private Avatar avatar;

    private String chatId;

    private String chatToken;

    @Nullable
    private Avatar cover;

    @Nullable
    private Date birthdate;

    private boolean askLocation;

    @Nullable
    private String email;

    @NonNull
    private String id;

    @Nullable
    private String link;

    @Nullable
    private String locale;

    @Nullable
    private String fullName;

    @Nullable
    private String name;

    @Nullable
    private String surname;

    @Nullable
    private String mainCompanyId;

    @NonNull
    private UserLevel level;

    private Boolean reviewEnabled;

    @NonNull
    private UserNotificationCount notificationCount;

    @NonNull
    private List<Profile> profiles;

    private int performedRatingTotalCount;

    @Nullable
    private String phone;

    private boolean has360Company;

    private boolean premium;

    /**
     * Gives empty strings and fresh empty objects rather than null, so getters such as
     * getUnreadChats and getFullName work on a new User before any setter runs; address, cover,
     * birthdate and the other unset object fields stay null, and askLocation stays false.
     */
    public User() {
        id = "";
        name = "";
        surname = "";
        email = "";
        avatar = new Avatar();
        level = new UserLevel();
        notificationCount = new UserNotificationCount();
        profiles = new ArrayList<>();
        performedRatingTotalCount = 0;
        has360Company = false;
        premium = false;
    }

    private static class UserCreator implements Parcelable.Creator<User> {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    }

    public @Nullable
    UserAddress getAddress() {
        return address;
    }

    public void setAddress(@Nullable UserAddress address) {
        this.address = address;
    }

    public @NonNull
    String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getSurname() {
        return surname;
    }

    public void setSurname(@Nullable String surname) {
        this.surname = surname;
    }

    public @Nullable
    String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    public @NonNull
    Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(@NonNull Avatar avatar) {
        this.avatar = avatar;
    }

    public void setCover(@Nullable Avatar cover) {
        this.cover = cover;
    }

    public @Nullable
    String getMainCompanyId() {
        return mainCompanyId;
    }

    public void setMainCompanyId(@Nullable String mainCompanyId) {
        this.mainCompanyId = mainCompanyId;
    }

    public void setBirthdate(@Nullable Date birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Both unread counts are read from the notificationCount object rather than stored on User, so
     * replacing it through setNotificationCount changes both at once.
     */
    public int getUnreadNotifications() {
        return notificationCount.getUnreadNotifications();
    }

    public int getUnreadChats() {
        return notificationCount.getUnreadChats();
    }

    public void setNotificationCount(@NonNull UserNotificationCount notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setPerformedRatingTotalCount(int performedRatingTotalCount) {
        this.performedRatingTotalCount = performedRatingTotalCount;
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    public void setPhone(@Nullable String phone) {
        this.phone = phone;
    }

    @Nullable
    String getLevelName() {
        // Returns an empty string instead of null when no level is set, for example after a parcel
        // carried a null level.
        return level != null ? level.getName() : "";
    }

    public @NonNull
    String getBigPictureUrl() {
        // All three avatar URL getters pick a size from the same avatar object, and with no avatar
        // they return an empty string.
        return avatar != null ? avatar.getBigUrl() : "";
    }

    public @NonNull
    String getCoverUrl() {
        // cover starts null in the no-argument constructor, so this returns an empty string until
        // setCover or a parcel supplies one.
        return cover != null ? cover.getBigUrl() : "";
    }

    public @NonNull
    String getMediumPictureUrl() {
        return avatar != null ? avatar.getMediumUrl() : "";
    }

    public @NonNull
    String getThumbnailUrl() {
        return avatar != null ? avatar.getSmallUrl() : "";
    }

    public void setLevel(@NonNull UserLevel level) {
        this.level = level;
    }

    int getPerformedRatingTotalCount() {
        return performedRatingTotalCount;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    public void setLink(@Nullable String link) {
        this.link = link;
    }

    public boolean isAskLocation() {
        return askLocation;
    }

    public void setAskLocation(boolean askLocation) {
        this.askLocation = askLocation;
    }

    public @Nullable
    String getLocale() {
        return locale;
    }

    public void setLocale(@Nullable String locale) {
        this.locale = locale;
    }

    public @Nullable
    Boolean getReviewEnabled() {
        return reviewEnabled;
    }

    public void setReviewEnabled(Boolean reviewEnabled) {
        this.reviewEnabled = reviewEnabled;
    }

    @NonNull
    public String getFullName() {
        // A stored non-empty fullName wins. Otherwise the name is joined to the surname by one
        // space: name Ana with surname Ruiz gives "Ana Ruiz", while a null or empty surname gives
        // just "Ana" with no trailing space.
        if (fullName != null && !fullName.isEmpty()) {
            return fullName;
        }
        StringBuilder builder = new StringBuilder();

        builder.append(getName());

        final String surname = getSurname();
        if (surname != null && !surname.isEmpty()) {
            builder.append(" ")
                    .append(surname);
        }

        return builder.toString();
    }

    public void setFullName(@Nullable String fullName) {
        this.fullName = fullName;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    public boolean has360Company() {
        return has360Company;
    }

    public void setHas360Company(boolean has360Company) {
        this.has360Company = has360Company;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatToken() {
        return chatToken;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Sixteen fields are written in a fixed order that the parcel constructor reads back one
        // for one; adding, removing or reordering a write without the matching read shifts every
        // later value.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(surname);
        parcel.writeString(email);
        // writeValue records a type marker with each object, so a null avatar, cover, level,
        // notification count or address comes back as null.
        parcel.writeValue(avatar);
        parcel.writeValue(cover);
        parcel.writeString(phone);
        parcel.writeSerializable(birthdate);
        parcel.writeValue(level);
        parcel.writeValue(notificationCount);
        parcel.writeTypedList(profiles);
        parcel.writeValue(address);
        parcel.writeString(link);
        parcel.writeInt(performedRatingTotalCount);
        // The boolean is stored as 1 or 0 and read back with != 0.
        parcel.writeInt(has360Company ? 1 : 0);
        parcel.writeString(mainCompanyId);
    }

    /**
     * Each read has to mirror the matching write in writeToParcel. Fields that are not written
     * there keep their Java defaults, null or false, because this constructor does not call the
     * no-argument one.
     */
    protected User(final Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        surname = parcel.readString();
        email = parcel.readString();
        avatar = (Avatar) parcel.readValue(Avatar.class.getClassLoader());
        cover = (Avatar) parcel.readValue(Avatar.class.getClassLoader());
        phone = parcel.readString();
        birthdate = (Date) parcel.readSerializable();
        level = (UserLevel) parcel.readValue(UserLevel.class.getClassLoader());
        notificationCount = (UserNotificationCount) parcel.readValue(UserNotificationCount.class.getClassLoader());
        // readTypedList fills an existing list, so a fresh ArrayList is created first;
        // Profile.CREATOR builds each entry.
        profiles = new ArrayList<>();
        parcel.readTypedList(profiles, Profile.CREATOR);
        address = (UserAddress) parcel.readValue(UserAddress.class.getClassLoader());
        link = parcel.readString();
        performedRatingTotalCount = parcel.readInt();
        has360Company = parcel.readInt() != 0;
        mainCompanyId = parcel.readString();
    }
}
