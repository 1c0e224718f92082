package events

/**
 * Posted on EventBus when a push asks for a resource (link_type 2) to be fetched.
 */
class ResourceRequestEvent(val resourceId: String?)
