package org.pj.criterion.core.entity;

import java.io.Serializable;

/**
 * HibernateCriterion Entity ID 基类
 *
 */

public class IdEntity implements Serializable {

    private static final long serialVersionUID = 1L;

}
