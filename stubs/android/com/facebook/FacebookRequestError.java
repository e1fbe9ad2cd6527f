package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookRequestError: a failed Graph request and its category.
 */
public final class FacebookRequestError {

    public enum Category {
        LOGIN_RECOVERABLE
    }

    private final Category category;

    public FacebookRequestError(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
