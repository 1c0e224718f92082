package backend

/** For tests: as many open ratings made today by the user as the main company allows a day. */
fun BackendServer.fillOpenRatingsOfToday(userId: String) {
    val limit = Store.i(store.mainCompany(), "max_open_ratings_per_day")
    repeat(limit) { store.insert("ratings", Store.obj("kind", "open", "from_user_id", userId, "company_id", "2", "value", 3)) }
}
