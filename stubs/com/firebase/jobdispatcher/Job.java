/*
 * Stand-in for Firebase JobDispatcher's job (Google Play's, which cannot be had here). The stand-in
 * runs a job once, when it is scheduled: tag, window, lifetime, recurrence and retry belong to Google
 * Play's scheduler, which is not rebuilt here, so the builder takes them and keeps none.
 */
package com.firebase.jobdispatcher;

public class Job {

    final Class<? extends JobService> service;

    private Job(Builder builder) {
        this.service = builder.service;
    }

    public static class Builder {

        private Class<? extends JobService> service;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
