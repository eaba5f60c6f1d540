package util

import media.Item

/** Wraps an [Item] (SharedHelpers' variant 15). */
class ItemWrapper(@JvmField val item: Item)
