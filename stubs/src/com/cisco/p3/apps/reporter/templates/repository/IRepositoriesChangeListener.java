// Stand-in for the reporter's repositories listener (outside code that can't be had).
package com.cisco.p3.apps.reporter.templates.repository;

public interface IRepositoriesChangeListener {
	void repositoriesChanged(RepositoriesChangeEvent e);
}
