package v1

/** What LogInterceptor's apply casts its input to; nothing reads a member of it. */
interface Element
