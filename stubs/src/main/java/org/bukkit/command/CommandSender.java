// Bukkit 1.7.2 stand-in
package org.bukkit.command;

public interface CommandSender {
}
