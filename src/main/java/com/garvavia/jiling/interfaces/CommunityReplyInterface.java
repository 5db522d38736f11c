/*
 * Callback given a message id and a name through setreply.
 */
package com.garvavia.jiling.interfaces;

public interface CommunityReplyInterface {
    void setreply(String messageId, String name);
}
