/*
 * Minimal entity with an id, a name and a CLOB column. CriterionServiceTest uses it to save and
 * update large text through the CLOB-specific service methods.
 */
package org.pj.criterion.core.service;

import java.sql.Clob;

import org.pj.criterion.core.entity.IdEntity;

/** An entity of the tests' own with a CLOB field. */
public class ClobEntity extends IdEntity {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private Clob content;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Clob getContent() { return content; }
	public void setContent(Clob content) { this.content = content; }
}
