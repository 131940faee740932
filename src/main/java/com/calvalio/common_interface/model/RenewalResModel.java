/*
 * Response model that adds the expires field to BaseResModel, kept as a string.
 */
package com.calvalio.common_interface.model;

import com.calvalio.base.model.BaseResModel;

/**
 * The answer of a token renewal: the new expires.
 */
public class RenewalResModel extends BaseResModel {
    public String expires;
}
