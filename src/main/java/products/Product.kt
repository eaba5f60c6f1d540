package products

/** What SharedHelpers' factory creates; nothing reads a member of it. */
class Product
