// Bukkit 1.7.2 stand-in
package org.bukkit.event;

public interface Listener {
}
