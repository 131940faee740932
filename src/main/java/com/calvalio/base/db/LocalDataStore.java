package com.calvalio.base.db;

/**
 * The stored users and login records, over SharedPreferences.
 */
public class LocalDataStore {
}
