package nl.quarara.spoolfilemanager.deamons;

/**
 * This class declares no members and carries no state or behavior.
 */
class FolderListener$1 {
}
