// Stand-in for FirebaseUI's FirebaseRecyclerOptions: the query an adapter follows and the model
// class each child maps to.
package com.firebase.ui.database;

import android.support.v7.wy;

public class FirebaseRecyclerOptions<T> {
    final wy query;
    final Class<T> modelClass;

    private FirebaseRecyclerOptions(wy query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public static class Builder<T> {
        private wy query;
        private Class<T> modelClass;

        public Builder<T> setQuery(wy query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            return new FirebaseRecyclerOptions<>(query, modelClass);
        }
    }
}
