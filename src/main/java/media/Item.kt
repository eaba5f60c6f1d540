package media

/** What SharedHelpers' variant 15 wraps; nothing reads a member of it. */
class Item
