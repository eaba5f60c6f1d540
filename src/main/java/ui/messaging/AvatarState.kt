/*
 * Either no avatar or a user avatar identified by a URL string.
 */
package ui.messaging

sealed class AvatarState {
    object NoAvatar : AvatarState()

    data class UserAvatar(val avatarUrl: String) : AvatarState() {
        override fun toString(): String = "User(avatarUrl=$avatarUrl)"
    }
}
